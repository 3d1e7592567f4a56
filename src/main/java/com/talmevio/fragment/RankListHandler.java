/*
 * Runs on the handler's thread. Message 1 gives the adapter the current items and refreshes it;
 * message 2 builds the list through setupList.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class RankListHandler extends Handler
{
	final RankListFragment owner;

	RankListHandler(RankListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				this.owner.adapter.setBooks(this.owner.items);
				this.owner.adapter.notifyDataSetChanged();
				break;
			case 2:
				this.owner.setupList();
				break;
		}
		super.handleMessage(msg);
	}
}
