/*
 * Posted by DataPollingTask after it picks eight random indexes. On the UI thread it shows the tab
 * bar and titles the eight search tabs from the recommended books at those indexes.
 */
package com.talmevio.activity;

import android.view.View;

import com.talmevio.model.ItemInfo;

class BottomItemsRefreshTask implements Runnable {
    final DataPollingTask owner;

    BottomItemsRefreshTask(DataPollingTask datapollingtask)
    {
        owner = datapollingtask;
    }

    @Override
    public void run()
    {
        owner.activity.tabBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < 8; i++)
            owner.activity.searchTabs[i].setText(((ItemInfo)owner.activity.recommendBooks.get(owner.activity.randomIndexes[i])).getTitle());

    }
}
