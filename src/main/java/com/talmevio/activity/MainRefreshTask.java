/*
 * Runnable whose only action is calling startBackgroundWork on the MainActivity it holds.
 */
package com.talmevio.activity;

class MainRefreshTask implements Runnable {
    final com.talmevio.activity.MainActivity activity;

    MainRefreshTask(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        activity.startBackgroundWork();
    }
}
