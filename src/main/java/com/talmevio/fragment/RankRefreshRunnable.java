/*
 * Posted after each non-empty page; pageIndex counts the pages loaded so far.
 */
package com.talmevio.fragment;

import android.view.View;

class RankRefreshRunnable implements Runnable
{
	final RankListFragment owner;

	RankRefreshRunnable(RankListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		this.owner.pageIndex += 1;
		this.owner.listView.setLoading(false);
		// After the first page pageIndex is 1, so setupList builds the list; from page two on, the
		// existing adapter is refreshed instead.
		if (this.owner.pageIndex > 1)
		{
			this.owner.loadingLayout.setVisibility(View.GONE);
			this.owner.listView.setVisibility(View.VISIBLE);

			this.owner.adapter.setBooks(this.owner.items);
			this.owner.adapter.notifyDataSetChanged();
			return;
		}

		this.owner.setupList();
		this.owner.loadingLayout.setVisibility(View.GONE);
		this.owner.listView.setVisibility(View.VISIBLE);
	}
}
