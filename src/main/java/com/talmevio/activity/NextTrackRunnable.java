/*
 * Reads the shared current index when it runs, not when created, marks the activity as playing and
 * loads that chapter's path.
 */
package com.talmevio.activity;

/**
 * 播放下一曲
 */
class NextTrackRunnable implements Runnable {
	final ListenHandler handler;

	NextTrackRunnable(ListenHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		String path = handler.activity.getChapterPath(ListenBookActivity.currentIndex);
		handler.activity.playStatus = ListenBookActivity.STATUS_PLAYING;
		handler.activity.audioPlayer.loadSource(path);
	}
}
