/*
 * Tracks a four-page pager by writing the indicator's left offset into
 * activity.indicatorOffsets[0], then posting a TextColorUpdater to the activity's handler after
 * each change.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.talmevio.data.Logger;

class QuarterTabPageListener implements OnPageChangeListener {
    final FindActivity activity;
    
	QuarterTabPageListener(FindActivity activity) {
		this.activity = activity;
	}
	
	public void scheduleUpdate() {
		activity.handler.post(new TextColorUpdater(this));
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float percent, int positionOffsetPixels) {
		Logger.log("百分比", ""+percent);
		if (percent > 0) {
			// Each page is a quarter of the width, plus the scrolled fraction; width 1000,
			// position 1, percent 0.5 gives 250 + 125 = 375.
			activity.indicatorOffsets[0] = activity.screenWidth / 4 * position + (int)(activity.screenWidth / 4 * percent);
			scheduleUpdate();
		}
	}

	public void onPageSelected(int position) {
		activity.indicatorOffsets[0] = activity.screenWidth / 4 * position;
		scheduleUpdate();
	}
}
