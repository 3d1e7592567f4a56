/*
 * Action listener that sends message 0 to MainActivity's uiHandler. MainHandler then shows the
 * next notice title when there are at least two notices.
 */
package com.talmevio.activity;

import android.os.Message;

import com.talmevio.view.OnActionListener;

class PageTurnListener implements OnActionListener {
    final com.talmevio.activity.MainActivity activity;

    PageTurnListener(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onAction()
    {
        Message message = new Message();
        message.what = 0;
        activity.uiHandler.sendMessage(message);
    }
}
