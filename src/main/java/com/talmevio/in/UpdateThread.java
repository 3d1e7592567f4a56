/*
 * Rescans the external storage root off the UI thread, then sends message 2 so the handler
 * refreshes the displayed list.
 */
package com.talmevio.in;

import android.os.Environment;
import android.util.Log;

import java.io.File;

class UpdateThread extends Thread {
	final InActivity activity;
	/**
	 * The root is resolved when the thread object is created, not when it runs.
	 */
	File storageRoot = Environment.getExternalStorageDirectory();

	UpdateThread(InActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.i("hck", "thrunrun");
		try {
			this.activity.scanFiles(storageRoot);
		} catch (Exception e) {
			Log.e("InActivity", "updateThread error", e);
		}
		activity.handler.sendEmptyMessage(2);
		// Removes any posts of updateRunnable still waiting in the handler's queue.
		activity.handler.removeCallbacks(activity.updateRunnable);
	}
}
