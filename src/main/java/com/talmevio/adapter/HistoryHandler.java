/*
 * A Handler bound to one HistoryAdapter. Its handleMessage matches no message codes and passes
 * every message on to the base Handler.
 */
package com.talmevio.adapter;

import android.os.Handler;
import android.os.Message;

class HistoryHandler extends Handler {
	
	final HistoryAdapter adapter;
	
	HistoryHandler(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
	
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
