/*
 * Message 1 copies the fragment's books into its adapter and redraws the list, on the thread whose
 * Looper this handler was bound to.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class CateHandler extends Handler {
	final CateFragment fragment;

	CateHandler(CateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.adapter.setBooks(fragment.books);
			fragment.adapter.notifyDataSetChanged();
			break;
		}

		super.handleMessage(msg);
	}
}
