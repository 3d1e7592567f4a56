/*
 * Advances the banner pager by one page each run and reposts itself through uiHandler after 5000
 * ms. For example, with pageCount 3, lastPage goes 0, 1, 2, 0; every dot is set unfocused, then
 * the dot at lastPage is set focused.
 */
package com.talmevio.activity;

import android.widget.ImageView;

import com.talmevio.R;

class BannerAutoScrollTask implements Runnable {
    final com.talmevio.activity.MainActivity activity;

    BannerAutoScrollTask(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        // Zero pages skips the move but still reposts the task.
        if (activity.pageCount != 0)
        {
            if (activity.lastPage == activity.pageCount - 1)
                activity.lastPage = 0;
            else
                activity.lastPage = 1 + activity.lastPage;
            activity.adPager.setCurrentItem(activity.lastPage);
            for (int i = -1 + activity.pageDots.size(); i >= 0; i--)
                ((ImageView)activity.pageDots.get(i)).setBackgroundResource(R.drawable.page_indicator_unfocused);

            ((ImageView)activity.pageDots.get(activity.lastPage)).setBackgroundResource(R.drawable.page_indicator_focused);
        }
        activity.uiHandler.postDelayed(activity.autoScrollTask, 5000L);
    }
}
