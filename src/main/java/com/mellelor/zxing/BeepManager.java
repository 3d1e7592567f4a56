/*
 * Plays the beep resource on a new MediaPlayer for each call and, as the completion listener,
 * releases each player when its sound ends.
 */
package com.mellelor.zxing;

import android.content.Context;
import android.media.MediaPlayer;

import com.talmevio.R;

//扫码成功的提示音
final class BeepManager implements MediaPlayer.OnCompletionListener {

	private final Context context;

	BeepManager(Context context) {
		// Holding the application context keeps the activity itself unreferenced.
		this.context = context.getApplicationContext();
	}

	void playBeepSound() {
		MediaPlayer player = MediaPlayer.create(context, R.raw.beep);
		// create answers null when the sound cannot be played
		if (player != null) {
			player.setOnCompletionListener(this);
			player.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}
}
