/*
 * Refreshes the reading shelf grid when it receives message 1; the owner's adapter must already
 * exist.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class ReadingShelfHandler extends Handler
{
	final ReadingShelfFragment owner;
	ReadingShelfHandler(ReadingShelfFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				owner.adapter.notifyDataSetChanged();
				break;
		}
		super.handleMessage(msg);
	}
}
