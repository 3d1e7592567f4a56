/*
 * Bound to the looper of the thread that creates it; used for posted Runnables, while messages get
 * only default handling.
 */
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
		super.handleMessage(msg);
	}
}
