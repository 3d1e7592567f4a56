/*
 * Runnable that DataPollingTask posts to the UI handler; it calls showHomeView on that polling
 * task's activity.
 */
package com.talmevio.activity;

class AdvertUpdateTask implements Runnable {
    final DataPollingTask owner;

    AdvertUpdateTask(DataPollingTask datapollingtask)
    {
        owner = datapollingtask;
    }

    @Override
    public void run()
    {
        owner.activity.showHomeView();
    }
}
