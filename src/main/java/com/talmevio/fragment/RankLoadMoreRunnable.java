/*
 * Ends the list's load-more state; onTrigger posts it two seconds after each request.
 */
package com.talmevio.fragment;

class RankLoadMoreRunnable implements Runnable
{
	final RankListFragment owner;

	RankLoadMoreRunnable(RankListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		this.owner.stopRefresh();
	}
}
