package com.talmevio.activity;

import com.talmevio.data.Logger;

class PlayUrlTask implements Runnable {
    final com.talmevio.activity.ListenBookActivity activity;
    /**
     * Chapter to play, fixed at construction. run() never updates ListenBookActivity.currentIndex.
     */
    private final int index;
    
    PlayUrlTask(com.talmevio.activity.ListenBookActivity listenbookactivity, int i)
    {
        activity = listenbookactivity;
        index = i;
    }

    @Override
    public void run()
    {
        String s = activity.getChapterPath(index);
        // Status becomes 12 before loadSource and play, so the progress thread polls the player right
        // away.
        activity.playStatus = ListenBookActivity.STATUS_PLAYING;
        activity.audioPlayer.loadSource(s);
        activity.audioPlayer.play();
        Logger.logDebug("readUrl", s);
    }
}
