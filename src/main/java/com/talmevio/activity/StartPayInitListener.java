/*
 * Logs the payment SDK's init result and returns true from both update callbacks.
 */
package com.talmevio.activity;

import com.talmevio.data.Logger;
import com.yuanlang.pay.IInitListener;

class StartPayInitListener implements IInitListener {
    final StartActivity activity;

    StartPayInitListener(StartActivity activity) {
        this.activity = activity;
    }

    public boolean onUpdateStart() {
        return true;
    }

    public void onInitFinish(int statusCode, String log) {
        // Status 0 logs failure and 1 logs success; any other code logs nothing.
        if (statusCode == 0) {
            Logger.logDebug("lang", "failed");
        } else if (statusCode == 1) {
            Logger.logDebug("lang", "success");
        }
    }

    public boolean onUpdateEnd() {
        return true;
    }
}
