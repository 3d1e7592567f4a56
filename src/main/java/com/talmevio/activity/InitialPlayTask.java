package com.talmevio.activity;

class InitialPlayTask implements Runnable {
    final com.talmevio.activity.ListenBookActivity activity;

    InitialPlayTask(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        activity = listenbookactivity;
    }

    @Override
    public void run()
    {
        String s = activity.getChapterPath(com.talmevio.activity.ListenBookActivity.currentIndex);
        // Marks status 12 before the URL is set. Unlike PlayUrlTask, this never calls play(); the
        // player starts itself once prepared.
        activity.playStatus = ListenBookActivity.STATUS_PLAYING;
        activity.audioPlayer.loadSource(s);
    }
}
