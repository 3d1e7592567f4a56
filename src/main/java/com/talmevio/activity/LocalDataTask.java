/*
 * Runnable that logs the local:you marker under the MainActivityData tag and then calls
 * startBackgroundWork on MainActivity.
 */
package com.talmevio.activity;

import com.talmevio.data.Logger;

class LocalDataTask implements Runnable {
    final com.talmevio.activity.MainActivity activity;

    LocalDataTask(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        Logger.log("MainActivityData", "local:you");
        activity.startBackgroundWork();
    }
}
