/*
 * Keeps the recommendation banner's pager and its dot indicators in step: a selected page position
 * is wrapped into the owner's banner count, the pager moves there, and only the matching dot is
 * highlighted.
 */
package com.talmevio.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.talmevio.R;
import com.talmevio.data.Logger;

class BannerPageListener implements OnPageChangeListener{
	final RecommendFragment owner;
	BannerPageListener(RecommendFragment owner){
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		Logger.log("TuiJianFragment", "onPageSelected position:"+position);
		// With bannerCount 4, position 6 wraps to index 2, so dots must hold at least bannerCount
		// entries.
		owner.bannerIndex = position % owner.bannerCount;
		owner.viewPager.setCurrentItem(owner.bannerIndex);
		for (int i = owner.dots.size() - 1; i >= 0; i--) {
			owner.dots.get(i).setBackgroundResource(R.drawable.ad_dot);
		}
		owner.dots.get(owner.bannerIndex).setBackgroundResource(R.drawable.ad_dot_selected);
	}  
}
