/*
 * On message 1, refreshes the typeface list adapter if it exists, then passes every message to the
 * base Handler.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;

class TypefacesDownloadHandler extends Handler {
    final TypefacesDownloadActivity activity;

    TypefacesDownloadHandler(TypefacesDownloadActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The adapter may not be built yet, and a null adapter skips the refresh.
                if (this.activity.adapter != null) {
                    this.activity.adapter.notifyDataSetChanged();
                }
            default:
                super.handleMessage(msg);
        }
    }
}
