/*
 * Runs on the thread its handler was made on: message 1 shows the loaded bookmarks, message 2 the
 * empty panel, and other codes are ignored.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class BookmarkListHandler extends Handler {
	final BookmarkListFragment owner;
	BookmarkListHandler(BookmarkListFragment owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
    	switch (msg.what) {
		case 1:
			owner.showBooks();
			break;
		case 2:
			owner.showEmpty();
			break;
		}
		super.handleMessage(msg);
    }
}
