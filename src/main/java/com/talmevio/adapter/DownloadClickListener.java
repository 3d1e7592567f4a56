package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.MediaItem;

/**
 * Starts a chapter download for one item when its progress is -1.
 */
class DownloadClickListener implements View.OnClickListener {

	    final ChapterDownloadAdapter adapter;
			
	private final MediaItem book;

	DownloadClickListener(ChapterDownloadAdapter chapterDownloadAdapter,
        MediaItem chapter) {
 super();
 this.adapter = chapterDownloadAdapter;
 this.book = chapter;
}

	@Override
	public void onClick(View v) {
		// only start a download when none is running for this item
		if (book.getProgress() == -1) {
			// Runs on a new thread so the download never blocks the UI thread.
			Thread thread = new Thread(new DownloadRunnable(this, book));
			thread.start();
		}
	}
}
