/*
 * Tracks swipes of the second pager. Each callback stores the indicator's left margin in
 * indicatorOffsets[1] and sends message 1, so the activity's handler moves that indicator.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.talmevio.data.Logger;

class BookshelfCollectPageListener implements OnPageChangeListener {
    final BookshelfActivity activity;

    BookshelfCollectPageListener(BookshelfActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.log("百分比", "" + positionOffset);
        // An offset of 0 means no movement between pages, so nothing is sent; onPageSelected
        // covers the settled page.
        if (positionOffset > 0.0d) {
            // Each page is half the screen wide: at 1080 px, position 0 with offset 0.5 gives 270.
            this.activity.indicatorOffsets[1] = ((int) (((float) (this.activity.screenWidth / 2)) * positionOffset)) + (this.activity.screenWidth / 2) * position;
            this.activity.handler.sendEmptyMessage(1);
        }
    }

    public void onPageSelected(int position) {
        this.activity.indicatorOffsets[1] = (this.activity.screenWidth / 2) * position;
        this.activity.handler.sendEmptyMessage(1);
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}
