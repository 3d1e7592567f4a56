package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class CategoryHandler extends Handler {
	final CategoryFragment fragment;

	CategoryHandler(CategoryFragment f) {
		this.fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is read but no message id is acted on; every message goes straight to the base
		// Handler.
		int msgId = msg.what;
		super.handleMessage(msg);
	}
}
