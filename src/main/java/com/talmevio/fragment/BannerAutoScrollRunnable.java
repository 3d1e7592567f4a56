/*
 * Moves RecommendFragment's banner one page forward and wraps from the last page to 0, so with 3
 * banners the index goes 0, 1, 2, 0. It then recolours the dots to mark that page and reposts
 * itself every 5 seconds.
 */
package com.talmevio.fragment;

import com.talmevio.R;

class BannerAutoScrollRunnable implements Runnable
{
	final RecommendFragment owner;

	BannerAutoScrollRunnable(RecommendFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Returning without reposting ends the chain; onDestroyView triggers this by clearing
		// dotsReady.
		if ((this.owner.bannerCount == 0) || (!this.owner.dotsReady)){
			return;
		}

		if (this.owner.bannerIndex == this.owner.bannerCount - 1)
			this.owner.bannerIndex = 0;
		else
			this.owner.bannerIndex += 1;
		this.owner.viewPager.setCurrentItem(this.owner.bannerIndex);

		for (int i = this.owner.dots.size() - 1; i >= 0; i--)
			this.owner.dots.get(i)
					.setBackgroundResource(R.drawable.btn_point_gray);

		this.owner.dots.get(this.owner.bannerIndex)
				.setBackgroundResource(R.drawable.btn_point_orange);

		this.owner.handler.postDelayed(this.owner.autoScroll, 5000L);
	}
}
