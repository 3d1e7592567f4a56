/*
 * Keeps the activity's lastPage, pager and page dots in step when the user selects a banner page;
 * only onPageSelected does anything. lastPage is shared with BannerAutoScrollTask, so auto
 * scrolling carries on from the page the user chose.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.talmevio.R;

class BannerPageSelectListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    BannerPageSelectListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        // With pageCount 4, position 5 becomes page 1.
        activity.lastPage = i % activity.pageCount;
        activity.adPager.setCurrentItem(activity.lastPage);
        for (int j = -1 + activity.pageDots.size(); j >= 0; j--) {
            ((ImageView) activity.pageDots.get(j)).setBackgroundResource(R.drawable.page_indicator_unfocused);
        }

        ((ImageView) activity.pageDots.get(activity.lastPage)).setBackgroundResource(R.drawable.page_indicator_focused);
    }
}
