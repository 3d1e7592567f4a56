package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

/** Stand-in for the iFlytek speech SDK's set-up entry point; only logs. */
public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		Log.i("SpeechUtility", "created with " + params);
		return new SpeechUtility();
	}
}
