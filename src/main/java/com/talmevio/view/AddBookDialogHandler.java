/*
 * Handler that holds its AddBookDialog and leaves every message to the default Handler handling.
 */
package com.talmevio.view;

import android.os.Handler;
import android.os.Message;

class AddBookDialogHandler extends Handler {
	final AddBookDialog dialog;

	AddBookDialogHandler(AddBookDialog dialog) {
		this.dialog = dialog;
	}
	
	public void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
