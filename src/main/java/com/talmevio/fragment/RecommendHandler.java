/*
 * Runs fragment updates on the handler's thread: message 1 refreshes the topic list, and message 2
 * gives the banner adapter the current ads.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler
{
	final RecommendFragment owner;

	RecommendHandler(RecommendFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				this.owner.listAdapter.notifyDataSetChanged();
				break;
			case 2:
				if (this.owner.bannerAdapter != null)
				{
					this.owner.bannerAdapter.setItems(this.owner.ads);
					this.owner.bannerAdapter.notifyDataSetChanged();
					break;
				}
				// Before the banner adapter exists, message 2 is dropped without reaching
				// Handler's default handling.
				return;
		}
		super.handleMessage(msg);
	}
}
