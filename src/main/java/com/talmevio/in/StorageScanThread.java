/*
 * Scans the external storage root off the UI thread through the activity's scanFiles. It then
 * sends message 1 so the handler builds and shows the list.
 */
package com.talmevio.in;

import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import java.io.File;

class StorageScanThread extends Thread
{
    final InActivity activity;

    StorageScanThread(InActivity activity)
    {
      this.activity = activity;
    }
    
	@Override
	public void run() {
		// Prepares a Looper for this worker thread.
		Looper.prepare();
		File storageRoot = Environment.getExternalStorageDirectory();
		try{
            this.activity.scanFiles(storageRoot);
		}catch(Exception e){
			Log.e("InActivity", "InThread error", e);
		}
	    this.activity.handler.sendEmptyMessage(1);
	}
}
