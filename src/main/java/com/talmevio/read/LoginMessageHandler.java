/*
 * Handler callback that turns LoginActivity's messages into UI updates: what 0 passes the String
 * in obj to the activity's pd.setMessage, and what 1 shows it as a long toast.
 */
package com.talmevio.read;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginMessageHandler implements Handler.Callback {
	final LoginActivity activity;

	LoginMessageHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.pd.setMessage((String) msg.obj);
			break;
		case 1:
			Toast.makeText(activity, (String) msg.obj,
					Toast.LENGTH_LONG).show();
			break;
		}
		
		// Returning false lets the Handler still run its own handleMessage after this callback;
		// other what values do nothing here.
		return false;
	}

}
