/*
 * Runnable that, when run, calls showHomeView on the MainActivity it was built with.
 */
package com.talmevio.activity;

class AdvertRefreshTask implements Runnable {
    final com.talmevio.activity.MainActivity activity;

    AdvertRefreshTask(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        activity.showHomeView();
    }
}
