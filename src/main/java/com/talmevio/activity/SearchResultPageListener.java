/*
 * Turns pager position and drag fraction into the search result indicator's left margin in pixels,
 * then sends message 1 to the activity's handler.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class SearchResultPageListener implements OnPageChangeListener {
    final SearchResultActivity activity;

    SearchResultPageListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Drag offsets above zero move the indicator; onPageSelected sets it for a settled page.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset > 0.0d) {
            // Each of two pages is half the width: at 1080 px, position 0 with offset 0.3 gives
            // 162.
            this.activity.indicatorOffset = (this.activity.screenWidth / 2) * position + ((int) (((float) (this.activity.screenWidth / 2)) * positionOffset));
            this.activity.handler.sendEmptyMessage(1);
        }
    }

    public void onPageSelected(int position) {
        // A settled page lands on an exact multiple, so page 1 at 1080 px gives 540.
        this.activity.indicatorOffset = (this.activity.screenWidth / 2) * position;
        this.activity.handler.sendEmptyMessage(1);
    }
}
