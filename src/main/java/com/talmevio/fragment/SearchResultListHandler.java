package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 rebinds the whole accumulated list. The adapter exists once onActivityCreated has run.
 */
class SearchResultListHandler extends Handler {
	final SearchResultListFragment owner;
	SearchResultListHandler(SearchResultListFragment owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.adapter.setBooks(owner.books);
			owner.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
