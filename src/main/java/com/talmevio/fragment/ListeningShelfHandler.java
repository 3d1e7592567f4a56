/*
 * Handler that, on message 1, tells the fragment's grid adapter its data changed; any other
 * message gets only the default handling.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class ListeningShelfHandler extends Handler{
	final ListeningShelfFragment fragment;
	
	ListeningShelfHandler(ListeningShelfFragment f){
		this.fragment = f;
	}
	

	@Override
	public void handleMessage(Message msg){
		
		switch(msg.what){
		case 1:
			fragment.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
