package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): every check answers
 * "no update" (status 1) to the listener, later on the main thread; the settings are only logged.
 */
public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		Log.i(TAG, "update only on wifi: " + onlyWifi);
	}

	public static void setDeltaUpdate(boolean delta) {
		Log.i(TAG, "delta update: " + delta);
	}

	public static void setUpdateUIStyle(int style) {
		Log.i(TAG, "update UI style: " + style);
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		Log.i(TAG, "update auto popup: " + autoPopup);
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i(TAG, "no update");
				if (updateListener != null) {
					updateListener.onUpdateReturned(1, null);
				}
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		Log.i(TAG, "update dialog not available");
	}
}
