/*
 * Shows a short cache-cleared toast for message 1, the code ClearCacheRunnable sends after
 * clearing.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SettingCacheHandler extends Handler {
    final SettingActivity activity;

    SettingCacheHandler(SettingActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this.activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
            // Case 1 has no break, so it falls through and the base Handler still sees it.
            default:
                super.handleMessage(msg);
        }
    }
}
