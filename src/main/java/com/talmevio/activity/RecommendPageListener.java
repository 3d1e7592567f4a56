/*
 * Tracks swipes of FindActivity's pager, storing the indicator margin in indicatorOffsets[2] and
 * posting RecommendIndicatorTask to the activity's handler to apply it.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.talmevio.data.Logger;

class RecommendPageListener implements OnPageChangeListener {
    final FindActivity activity;

    RecommendPageListener(FindActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.log("百分比", "" + positionOffset);
        if (positionOffset > 0.0d) {
            // Pages span a quarter of the width: at 1080 px, position 2 with offset 0.5 gives 135
            // + 540 = 675.
            this.activity.indicatorOffsets[2] = ((int) (((float) (this.activity.screenWidth / 4)) * positionOffset)) + ((this.activity.screenWidth / 4) * position);
            refreshIndicator();
        }
    }

    public void onPageSelected(int position) {
        this.activity.indicatorOffsets[2] = (this.activity.screenWidth / 4) * position;
        refreshIndicator();
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Posts RecommendIndicatorTask so the indicator update runs on the handler's thread rather than
     * inside the listener callback.
     */
    public void refreshIndicator() {
        // A new task is posted on each call, so a drag queues one task per scroll event.
        this.activity.handler.post(new RecommendIndicatorTask(this));
    }
}
