package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 rebinds the adapter to the current chapters. Before setupAdapter has run there is no
 * adapter, and the message is dropped.
 */
class ChapterListHandler extends Handler {
	final ChapterListFragment owner;
	ChapterListHandler(ChapterListFragment owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (owner.adapter != null) {
				owner.adapter.setChapters(owner.chapters);
				owner.adapter.notifyDataSetChanged();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
