/*
 * Fetches one page of 20 ranked books of the owner's type, starting at index. It stores the raw
 * response and the parsed list on the RankLoader, then hands the list to the listener on this
 * worker thread.
 */
package com.talmevio.data;

import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;

class RankFetchTask implements Runnable {
	final RankLoader owner;
	private final int index;

	RankFetchTask(RankLoader _owner, int index1) {
		owner = _owner;
		index = index1;
	}

	@Override
	public void run() {
		SignedRequest request = new SignedRequest();
		request.putParam("method", "rank");
		request.putParam("type", owner.type);
		request.putParam("index", index);
		request.putParam("count", 20);
		try {
			owner.response = request.execute("http://m.readerapp.example/read/do");
			String str = "" + owner.type + owner.response;
			if (owner.response == null) {
				Logger.log("aaa", "result is null");
			} else {
				Logger.log("aaa", "result:" + str);
			}
			// A null response makes parseRankBooks fail inside its own catch. The listener is
			// still called, with the list as loadPage left it.
			owner.parseRankBooks(owner.response);
			if (owner.listener != null) {
				owner.listener.onRankLoaded(owner.books);
			}
		} catch (SignException e) {
			// A signing failure skips the listener entirely, so the caller gets no callback.
			e.printStackTrace();
		}
	}
}
