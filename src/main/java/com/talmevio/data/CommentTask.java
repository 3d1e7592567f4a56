/*
 * Fetches one comment page on a worker thread. When a body arrives, it parses the body into the
 * owner's list and notifies the listener from this thread. A null body or a thrown fetch notifies
 * no one.
 */
package com.talmevio.data;

import com.talmevio.core.http.HttpFetcher;

class CommentTask implements Runnable {
	
	CommentTask(CommentLoader owner,String requestUrl){
		this.owner=owner;
		this.requestUrl=requestUrl;
	}

	final CommentLoader owner;
	private final String requestUrl;
	@Override
	public void run() {

		try {
			String response = new HttpFetcher().fetch(requestUrl);
			if (response == null) {
				Logger.log("aaa", "result is null");
			} else {
				Logger.log("aaa", "result:" + response.toString());
			}

			if (response != null) {
				owner.parseComments(response);
				if (owner.listener != null) {
					owner.listener.onCommentsLoaded(owner.comments);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
