/*
 * Phone state listener for ListenBookActivity that only logs each call state change as "state"
 * followed by the state number; it does not touch playback or the activity it holds.
 */
package com.talmevio.activity;

import android.telephony.PhoneStateListener;

import com.talmevio.data.Logger;

class CallStateListener extends PhoneStateListener {
    final com.talmevio.activity.ListenBookActivity activity;

    CallStateListener(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        super();
        activity = listenbookactivity;
    }

    @Override
    public void onCallStateChanged(int i, String s)
    {
        Logger.logDebug("PhoneStateListener", (new StringBuilder("state")).append(i).toString());
    }
}
