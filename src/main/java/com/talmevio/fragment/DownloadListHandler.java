/*
 * Applies a finished download load on the handler's thread. For message 1, a null or empty list
 * shows the empty view; otherwise the list is shown and the adapter gets the new books.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadListHandler extends Handler
{
	final DownloadListFragment owner;
	DownloadListHandler(DownloadListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				if (owner.downloads == null || owner.downloads.size() == 0)
				{
					owner.showEmpty();
					return;
				}

				owner.loadingLayout.setVisibility(View.GONE);
				owner.emptyLayout.setVisibility(View.GONE);
				owner.listView.setVisibility(View.VISIBLE);

				owner.adapter.setBooks(owner.downloads);
				owner.adapter.notifyDataSetChanged();
				break;
		}
		super.handleMessage(msg);
	}
}
