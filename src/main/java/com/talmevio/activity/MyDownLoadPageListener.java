/*
 * Tracks swipes of the download screen's two-page pager, storing the indicator margin in
 * tabOffsets[0] and sending message 0 to the activity's handler.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.talmevio.data.Logger;

class MyDownLoadPageListener implements OnPageChangeListener {
    final MyDownLoadActivity activity;

    MyDownLoadPageListener(MyDownLoadActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.log("百分比", "" + positionOffset);
        if (positionOffset > 0.0d) {
            // Each page is half the width: at 1080 px, position 1 with offset 0.2 gives 540 + 108
            // = 648.
            this.activity.tabOffsets[0] = (this.activity.screenWidth / 2) * position + ((int) (((float) (this.activity.screenWidth / 2)) * positionOffset));
            this.activity.handler.sendEmptyMessage(0);
        }
    }

    public void onPageSelected(int position) {
        this.activity.tabOffsets[0] = (this.activity.screenWidth / 2) * position;
        this.activity.handler.sendEmptyMessage(0);
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}
