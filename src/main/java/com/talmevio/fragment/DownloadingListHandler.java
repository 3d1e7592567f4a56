/*
 * A handler for DownloadingListFragment that adds no message handling of its own; it only runs the
 * runnables posted to it.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class DownloadingListHandler extends Handler{
	final DownloadingListFragment owner;
	DownloadingListHandler(DownloadingListFragment f){
		this.owner = f;
	}
	

	@Override
	public void handleMessage(Message msg){
		
		super.handleMessage(msg);
	}
}
