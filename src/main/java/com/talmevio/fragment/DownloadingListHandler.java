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
		
		// msg.what is read but no message id is acted on; every message goes to the base Handler.
		int msgId = msg.what;
		super.handleMessage(msg);
	}
}
