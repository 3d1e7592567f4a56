package com.talmevio.read;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.Locale;

/**
 * Reads the page aloud through Android's text-to-speech with the sound panel's settings: speed
 * soundSize (0..100, 50 is normal), volume soundVolume (0..100) and voice soundType (1 higher, 2
 * lower). When a page is spoken to its end and soundNext is set, the reader turns to the next page,
 * which speaks that page.
 */
class TtsSpeaker extends UtteranceProgressListener implements TextToSpeech.OnInitListener, Runnable {
	final ReadActivity activity;
	private TextToSpeech tts;

	TtsSpeaker(ReadActivity activity) {
		this.activity = activity;
		tts = new TextToSpeech(activity, this);
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.CHINA);
			tts.setOnUtteranceProgressListener(this);
		}
	}

	void speak(String text) {
		if (text == null) {
			return;
		}
		tts.setSpeechRate(ReadActivity.soundSize / 50.0f);
		tts.setPitch(ReadActivity.soundType == 1 ? 1.0f : 0.6f);
		Bundle params = new Bundle();
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, ReadActivity.soundVolume / 100.0f);
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "page");
	}

	void stopSpeaking() {
		tts.stop();
	}

	void restartSpeaking() {
		tts.stop();
		speak(ReadActivity.pageText);
	}

	void release() {
		tts.shutdown();
	}

	@Override
	public void onStart(String utteranceId) {
		Log.i("TtsSpeaker", "speaking " + utteranceId);
	}

	@Override
	public void onDone(String utteranceId) {
		if (ReadActivity.soundNext) {
			activity.uiHandler.post(this);
		}
	}

	@Override
	public void onError(String utteranceId) {
		Log.e("TtsSpeaker", "speech failed " + utteranceId);
	}

	/** On the main thread: turn to the next page, which speaks it, while the sound panel is open. */
	@Override
	public void run() {
		if (ReadActivity.soundPanelState == 1) {
			activity.flipNextPage();
		}
	}
}
