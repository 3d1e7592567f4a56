package com.talmevio.adapter;

import com.talmevio.model.MediaItem;

/**
 * Runs on a background thread, so downloadMedia is called off the UI thread.
 */
class DownloadRunnable implements Runnable {

	    final DownloadClickListener parent;
			
	private final MediaItem book;

	DownloadRunnable(DownloadClickListener downloadClickListener,
	        MediaItem chapter) {
	 super();
	 this.parent = downloadClickListener;
	 this.book = chapter;
	}

	@Override
	public void run() {
		// With no downloader set, the click does nothing.
		if (parent.adapter.downloader != null) {
			parent.adapter.downloader.downloadMedia(parent.adapter.context, book);
		}
	}
	
}
