/*
 * One static state, shared by every caller, follows one message at a time: sendSms sets it to
 * sending, and the receiver that registerReceivers installs moves it on when the sent broadcast
 * arrives; callers poll getState. Without a registered receiver the state stays at sending after a
 * send that does not throw.
 */
package com.talmevio.read;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

/**
 * Sends the fast-login SMS and follows its send state: STATE_SENDING until the system reports the
 * message sent (STATE_SENT) or not (STATE_FAILED).
 */
public class SmsSendReceiver extends BroadcastReceiver {
	public static final int STATE_NONE = 0;
	public static final int STATE_SENDING = 1;
	public static final int STATE_SENT = 2;
	public static final int STATE_FAILED = 3;

	private static final String ACTION_SMS_SENT = "com.talmevio.read.SMS_SENT";

	private static int state = STATE_NONE;
	private static SmsSendReceiver receiver = null;

	public static int getState() {
		return state;
	}

	public static void registerReceivers(Context context) {
		receiver = new SmsSendReceiver();
		context.registerReceiver(receiver, new IntentFilter(ACTION_SMS_SENT));
	}

	public static void unregisterReceivers(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public static void sendSms(Context context, String content, String to) {
		state = STATE_SENDING;
		try {
			PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SMS_SENT), 0);
			SmsManager.getDefault().sendTextMessage(to, null, content, sentIntent, null);
		} catch (Exception e) {
			Log.e("SmsSendReceiver", "send failed", e);
			// A send that throws produces no sent broadcast, so the state is set to failed here
			// instead of staying at sending.
			state = STATE_FAILED;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any result code other than RESULT_OK counts as failed.
		state = getResultCode() == Activity.RESULT_OK ? STATE_SENT : STATE_FAILED;
	}
}
