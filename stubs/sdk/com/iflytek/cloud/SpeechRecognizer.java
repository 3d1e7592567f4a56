package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the iFlytek speech recognizer; there is no recognition engine. */
public class SpeechRecognizer {
	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}
}
