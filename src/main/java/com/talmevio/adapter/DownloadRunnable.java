package com.talmevio.adapter;

import com.talmevio.model.Message2;

/**
 * Runs on a background thread, so downloadMedia is called off the UI thread.
 */
class DownloadRunnable implements Runnable {

	    final DownloadClickListener parent;
			
	private final Message2 book;

	DownloadRunnable(DownloadClickListener downloadClickListener,
	        Message2 chapter) {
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
