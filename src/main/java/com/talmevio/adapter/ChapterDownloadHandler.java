/*
 * A Handler owned by ChapterDownloadAdapter; it keeps a reference to its adapter and passes every
 * message to Handler's default handling.
 */
package com.talmevio.adapter;

import android.os.Handler;
import android.os.Message;

class ChapterDownloadHandler extends Handler {
	final ChapterDownloadAdapter parent;
	
	ChapterDownloadHandler(ChapterDownloadAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
	}
}
