/*
 * Same work as BottomItemsRefreshTask but bound to MainActivity directly: it shows the tab bar and
 * sets search tab i to the title of recommendBooks at randomIndexes[i], for i from 0 to 7.
 */
package com.talmevio.activity;

import android.view.View;

import com.talmevio.model.ItemInfo;

class BottomItemsUpdateTask implements Runnable {
    final com.talmevio.activity.MainActivity activity;

    BottomItemsUpdateTask(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        activity.tabBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < 8; i++)
            activity.searchTabs[i].setText(((ItemInfo)activity.recommendBooks.get(activity.randomIndexes[i])).getTitle());

    }
}
