/*
 * Handler tied to a BookDiscussActivity; handleMessage acts on no message code itself, so every
 * message goes straight to the base Handler.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;

class BookDiscussHandler extends Handler {
    final BookDiscussActivity activity;

    BookDiscussHandler(BookDiscussActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                super.handleMessage(msg);
        }
    }
}
