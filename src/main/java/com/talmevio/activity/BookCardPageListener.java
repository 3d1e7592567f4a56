/*
 * Moves the BookCardActivity tab indicator as its pager scrolls. Each page spans half the screen
 * width; the pixel offset is stored in indicatorOffset, then a runnable is posted to the
 * activity's handler to apply it.
 */
package com.talmevio.activity;

import android.support.v4.view.ViewPager;

class BookCardPageListener implements ViewPager.OnPageChangeListener {

    final com.talmevio.activity.BookCardActivity activity;

    BookCardPageListener(com.talmevio.activity.BookCardActivity bookcardactivity)
    {
        activity = bookcardactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
        if (f > 0.0D)
        {
            // Example: screenWidth 1080, page 1 and fraction 0.5 give 540 + 270 = 810.
            activity.indicatorOffset = activity.screenWidth / 2 * i + (int)(activity.screenWidth / 2 * f);
            activity.handler.post(new BookTabResetMarginRunnable(this));
        }
    }

    @Override
    public void onPageSelected(int i)
    {
        activity.indicatorOffset = activity.screenWidth / 2 * i;
        activity.handler.post(new BookTabMarginRunnable(this));
    }
}
