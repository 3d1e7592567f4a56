/*
 * Handler on MainActivity whose only effect is resetting the static exitArmed flag when any
 * message arrives, after the default Handler processing.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;

class ResetFlagHandler extends Handler {
    final com.talmevio.activity.MainActivity activity;

    ResetFlagHandler(com.talmevio.activity.MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Any message clears the static exitArmed, whatever its what value.
        com.talmevio.activity.MainActivity.exitArmed = false;
    }
}
