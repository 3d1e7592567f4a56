package com.iflytek.cloud;

/** Stand-in for the iFlytek recognition result: the JSON text of the recognized words. */
public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
