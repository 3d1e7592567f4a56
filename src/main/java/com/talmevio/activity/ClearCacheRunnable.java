/*
 * Clears the media cache through StorageCleaner, then sends message 1 to the settings activity's
 * handler.
 */
package com.talmevio.activity;

import com.talmevio.data.StorageCleaner;

class ClearCacheRunnable implements Runnable {
    final SettingActivity activity;

    ClearCacheRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new StorageCleaner(this.activity).cleanMediaCache();
        this.activity.handler.sendEmptyMessage(1);
    }
}
