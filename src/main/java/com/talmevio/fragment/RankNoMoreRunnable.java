/*
 * Turns off pull-to-load once RankListFragment receives an empty or null page.
 */
package com.talmevio.fragment;

class RankNoMoreRunnable implements Runnable
{
	final RankListFragment owner;

	RankNoMoreRunnable(RankListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		this.owner.listView.setPullLoadEnable(false);
	}
}
