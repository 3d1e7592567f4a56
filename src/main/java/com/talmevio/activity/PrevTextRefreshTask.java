/*
 * Posted by DataPollingTask. It sets the notice view's previous text to the title at noticeIndex,
 * which that task has just reset to 0.
 */
package com.talmevio.activity;

import com.talmevio.model.Cover;

class PrevTextRefreshTask implements Runnable {
    final DataPollingTask owner;

    PrevTextRefreshTask(DataPollingTask datapollingtask)
    {
        owner = datapollingtask;
    }

    @Override
    public void run()
    {
        owner.activity.noticeView.setPrevText(((Cover)owner.activity.noticeList.get(owner.activity.noticeIndex)).getTitle());
    }
}
