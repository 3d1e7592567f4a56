package com.iflytek.cloud;

/** Stand-in for the iFlytek speech error. */
public class SpeechError extends Exception {
	public SpeechError(String message) {
		super(message);
	}
}
