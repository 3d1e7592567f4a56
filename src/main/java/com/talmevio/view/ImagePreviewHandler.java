/*
 * Handler for the image preview dialog. It handles no codes, so every message goes to the base
 * Handler.
 */
package com.talmevio.view;

import android.os.Handler;
import android.os.Message;

class ImagePreviewHandler extends Handler {
	
	final ImagePreviewDialog dialog;
	
	ImagePreviewHandler(ImagePreviewDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
		super.handleMessage(msg);
	}
}
