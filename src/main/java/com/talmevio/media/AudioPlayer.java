/*
 * Wraps one MediaPlayer and tracks its lifecycle in the state field. Every control call checks
 * that field through isValidState before touching the player. loadSource resets the player, sets
 * the source and prepares it synchronously. When MediaPlayer calls onPrepared, playback starts.
 * The error and completion callbacks update the state, and release ends use of the object.
 */
package com.talmevio.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.talmevio.data.Logger;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {
	public MediaPlayer player;

	/**
	 * These mirror MediaPlayer's states; the player itself is never asked for its state, so the
	 * field is the only record.
	 */
	private final int STATE_ERROR = -1; // 播放错误
	private final int STATE_IDLE = 0; // 空闲状态
	private final int STATE_INITIALIZED = 1; // 已设置数据源
	private final int STATE_PREPARED = 2; // 准备完成
	private final int STATE_STARTED = 3; // 已经开始播放
	private final int STATE_PAUSED = 4; // 暂停状态
	private final int STATE_STOPPED = 5; // 已经停止
	private final int STATE_COMPLETED = 6; // 播放完成
	private final int STATE_RELEASED = 7; // 释放

	/**
	 * isValidState accepts only prepared, started, paused, stopped and completed.
	 */
	private int state;

	public AudioPlayer() {
		state = STATE_IDLE;

		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.reset();

			// A failure here is only printed, and the state stays idle.
			state = STATE_IDLE;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getPosition() {
		if (isValidState()) {
			return player.getCurrentPosition();
		} else {
			return 0;
		}
	}

	public void seek(int msec) {
		if (isValidState()) {
			player.seekTo(msec);
		}
	}

	public void loadSource(String strSound) {

		try {
			// State drops to idle first. A failed load therefore leaves it idle or, if only
			// prepare fails, initialized, and isValidState refuses both.
			state = STATE_IDLE;

			player.reset();
			player.setDataSource(strSound);
			state = STATE_INITIALIZED;

			player.prepare();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public int getDuration() {
		if (isValidState()) {
			return player.getDuration();
		} else {
			// -1 means no duration is available because the player is not ready.
			return -1;
		}
	}

	/**
	 * A stopped player is prepared again first, since MediaPlayer cannot start from stopped.
	 */
	public void play() {
		if (isValidState()) {
			if (state == STATE_STOPPED) {
				try {
					player.prepare();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
			state = STATE_STARTED;
			player.start();
		}
	}

	public void pause() {
		if (isValidState()) {
			player.pause();

			state = STATE_PAUSED;
		}
	}

	public void stop() {
		if (isValidState()) {
			state = STATE_STOPPED;
			player.stop();
		}
	}

	/**
	 * Nulls the player, so a second call does nothing and isValidState is false from then on. A
	 * player that never got ready is released without stop().
	 */
	public void release() {
		if (player != null) {
			if (isValidState()) {
				player.stop();
			}
			state = STATE_RELEASED;
			player.release();
			player = null;
		}
	}

	/**
	 * True once playback has reached the end, until another call changes the state.
	 */
	public boolean isCompleted() {
		return state == STATE_COMPLETED;
	}

	public boolean isValidState() {
		if (player == null) {
			return false;
		}

		if (state == STATE_ERROR) {
			return false;
		}

		if (state == STATE_IDLE) {
			return false;
		}

		if (state == STATE_INITIALIZED) {
			return false;
		}

		if (state == STATE_RELEASED) {
			return false;
		}

		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Logger.logDebug("mMediaPlayer", "onCompletion");
		if (state != STATE_ERROR) {
			state = STATE_COMPLETED;
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Logger.logDebug("mMediaPlayer", "what:" + what + "extra:" + extra);

		state = STATE_ERROR;

		// Returning false makes MediaPlayer also call onCompletion, which keeps the error state, so
		// isValidState refuses the errored player.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// Playback starts as soon as preparation ends, yet the state is set to prepared, not
		// started; isValidState accepts both.
		player.start();

		Logger.logDebug("mMediaPlayer", "onPrepared");
		state = STATE_PREPARED;
	}

}
