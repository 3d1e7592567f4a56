package com.talmevio.fragment;

import com.talmevio.data.TopicManager;

/**
 * Polls TopicManager every 500 ms until both topics and ads are non-null, or until owner.loading
 * is cleared.
 */
class RecommendLoader implements Runnable
{
	final RecommendFragment owner;

	RecommendLoader(RecommendFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		while (this.owner.loading)
		{
			this.owner.bannerItems = TopicManager.getInstance()
					.getTopics(this.owner.category);
			this.owner.listItems = TopicManager.getInstance().getAds(
					this.owner.category);
			if ((this.owner.bannerItems == null)
					|| (this.owner.listItems == null))
			{
				try
				{
					Thread.sleep(500L);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else
			{
				// The dot and auto-scroll count equals the number of ads, matching the banner
				// pager's items.
				this.owner.bannerCount = this.owner.listItems.size();
				this.owner.handler.post(new ShowContentRunnable(this));
				break;
			}
		}
	}
}
