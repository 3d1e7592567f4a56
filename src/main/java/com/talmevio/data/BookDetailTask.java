/*
 * Runs one signed detail request for a book id on a worker thread, then passes the owning loader's
 * fields to its callback from that thread.
 */
package com.talmevio.data;

import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;

import org.json.JSONObject;

class BookDetailTask implements Runnable {

	BookDetailTask(BookDetailLoader owner,int bookId){
		this.owner = owner;
		this.bookId = bookId;
	}
	final BookDetailLoader owner;
	private final int bookId;
	@Override
	public void run() {
		JSONObject result = null;
		SignedRequest request = new SignedRequest();
		request.putParam("method", "detail");
		request.putParam("bookid", bookId);
		try {
			result = request.execute("http://m.reader.example/read/do"
					);
			// On a null response nothing is parsed, yet the callback below still fires with
			// whatever the loader's fields already hold, which is null on a first load.
			if (result == null) {
				Logger.log("bookdetail", "result is null");
			} else {
				Logger.log("bookdetail", "result:" + result.toString());
				owner.parseDetail(result);
			}
			if (owner.callback != null) {
				owner.callback.onDetailLoaded(owner.status, owner.content, owner.source,
						owner.words,owner.chapterCount,owner.linkList);
			}
		} catch (SignException e) {
			e.printStackTrace();
		}
	}

}
