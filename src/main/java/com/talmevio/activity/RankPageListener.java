/*
 * Turns movement of a five-page pager into indicatorOffsets[1] and posts a RankIndicatorTask,
 * which moves the second indicator and recolours its tabs.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.talmevio.data.Logger;

class RankPageListener implements OnPageChangeListener {
	final FindActivity activity;

	RankPageListener(FindActivity activity) {
		this.activity = activity;
	}

	public void scheduleUpdate() {
		activity.handler.post(new RankIndicatorTask(this));
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float percent, int positionOffsetPixels) {
		Logger.log("百分比", "" + percent);
		if (percent > 0) {
			// Each page is a fifth of the width, plus the scrolled fraction; width 1000, position
			// 2, percent 0.25 gives 400 + 50 = 450.
			activity.indicatorOffsets[1] = activity.screenWidth / 5 * position + (int) (activity.screenWidth / 5 * percent);
			scheduleUpdate();
		}
	}

	public void onPageSelected(int position) {
		activity.indicatorOffsets[1] = activity.screenWidth / 5 * position;
		scheduleUpdate();
	}
}
