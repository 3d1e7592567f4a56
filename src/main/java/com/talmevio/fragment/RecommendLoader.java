/*
 * Waits off the main thread for the fragment's category data. It retries every 500 ms until
 * TopicManager returns both topics and ads, or until the fragment clears loading.
 */
package com.talmevio.fragment;

import com.talmevio.data.TopicManager;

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
			this.owner.topics = TopicManager.getInstance()
					.getTopics(this.owner.category);
			this.owner.ads = TopicManager.getInstance().getAds(
					this.owner.category);
			if ((this.owner.topics == null)
					|| (this.owner.ads == null))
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
				// bannerCount is set before posting so the auto-scroll sees the real count.
				this.owner.bannerCount = this.owner.ads.size();
				this.owner.handler.post(new ShowContentRunnable(this));
				break;
			}
		}
	}
}
