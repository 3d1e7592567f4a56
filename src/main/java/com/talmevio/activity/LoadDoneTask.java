/*
 * Runnable that starts playback on ListenBookActivity, then hides its loading layout and shows the
 * chapter list, in that order.
 */
package com.talmevio.activity;

import android.view.View;

class LoadDoneTask implements Runnable {
    final com.talmevio.activity.ListenBookActivity activity;

    LoadDoneTask(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        activity = listenbookactivity;
    }

    @Override
    public void run()
    {
        activity.startPlayback();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.chapterList.setVisibility(View.VISIBLE);
    }
}
