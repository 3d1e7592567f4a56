/*
 * Fetches one page of a category's books with a signed request for 20 items from the given index,
 * parses the reply into the owner, and notifies its callback.
 */
package com.talmevio.data;

import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;

import org.json.JSONObject;

class CategoryBookTask implements Runnable {

	CategoryBookTask (CategoryBookLoader owner,int index){
		this.owner = owner;
		this.index = index;
	}
	
	final CategoryBookLoader owner;
	private final int index;
	
	@Override
	public void run() {
		
		JSONObject result = null;
		SignedRequest request = new SignedRequest();
		request.putParam("method","cate");
		request.putParam("cateid", owner.categoryId);
		request.putParam("index", index);
		request.putParam("count", "20");
		try {
			result = request.execute("http://m.reader.example/read/do"
					);
			if (result == null) {
				Logger.log("aaa", "result is null");
			} else {
				Logger.log("aaa", "result:" + result.toString());

			}
			// Parsing runs even on a null result. The exception this raises is caught inside
			// parseBooks, so the callback receives the owner's previous list.
			owner.parseBooks(result);
			if (owner.callback != null) {
				owner.callback.onBooksLoaded(owner.books);
			}
		} catch (SignException e) {
			e.printStackTrace();
		}
	}	

}
