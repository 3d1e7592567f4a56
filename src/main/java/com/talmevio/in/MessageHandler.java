/*
 * Reacts on the handler's thread to the scan threads. Message 1 builds the list and groups files
 * by folder before showing the top level, then closes the progress dialog. Message 2 refreshes the
 * list.
 */
package com.talmevio.in;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final InActivity activity;

	MessageHandler(InActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			this.activity.initFileList();
			this.activity.folderFiles = this.activity.groupFilesByFolder();
			this.activity.showFolder("a");
			this.activity.progressDialog.dismiss();
		} else if (message.what == 2) {
			this.activity.refreshFileList();
		}
	}
}
