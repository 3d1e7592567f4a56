/*
 * Same work as PrevTextRefreshTask but holds MainActivity directly: it sets the notice view's
 * previous text from the notice list entry at noticeIndex.
 */
package com.talmevio.activity;

import com.talmevio.model.Cover;

class PrevTextUpdateTask implements Runnable {
    final com.talmevio.activity.MainActivity activity;

    PrevTextUpdateTask(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        activity.noticeView.setPrevText(((Cover)activity.noticeList.get(activity.noticeIndex)).getTitle());
    }
}
