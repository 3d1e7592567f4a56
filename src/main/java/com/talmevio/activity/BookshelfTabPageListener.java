/*
 * Tracks swipes of the three-page main pager, storing the indicator margin in indicatorOffsets[0]
 * and sending message 0 to the activity's handler to move it.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.talmevio.data.Logger;

class BookshelfTabPageListener implements OnPageChangeListener {
    final BookshelfActivity activity;

    BookshelfTabPageListener(BookshelfActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.log("百分比", "" + positionOffset);
        if (positionOffset > 0.0d) {
            // Each page spans a third of the width: at 1080 px, position 1 with offset 0.25 gives
            // 90 + 360 = 450.
            this.activity.indicatorOffsets[0] = ((int) (((float) (this.activity.screenWidth / 3)) * positionOffset)) + (this.activity.screenWidth / 3) * position;
            this.activity.handler.sendEmptyMessage(0);
        }
    }

    public void onPageSelected(int position) {
        this.activity.indicatorOffsets[0] = (this.activity.screenWidth / 3) * position;
        this.activity.handler.sendEmptyMessage(0);
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}
