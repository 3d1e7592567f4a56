package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): events and page
 * visits are only logged; online config holds no values but those a test puts with
 * putConfigParam, and a configured listener hears them on the next updateOnlineConfig.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final Map<String, String> configParams = new HashMap<String, String>();
	private static UmengOnlineConfigureListener configListener;

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + ": " + label);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}

	/** Delivers the held values (if any) to the listener later, on the main thread. */
	public static void updateOnlineConfig(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (configListener != null && !configParams.isEmpty()) {
					configListener.onDataReceived(new JSONObject(configParams));
				}
			}
		});
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		configListener = listener;
	}

	/** The value a test put under key, else "" (never null). */
	public static String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}

	/** For tests: gives the online config a value. */
	public static void putConfigParam(String key, String value) {
		configParams.put(key, value);
	}
}
