/*
 * Runs off the main thread and hands the item to the playlist adapter's downloader, along with its
 * context; if no downloader is set, it does nothing.
 */
package com.talmevio.adapter;

import com.talmevio.model.MediaItem;

class DownloadStartRunnable implements Runnable {
	final DownloadStartClickListener parent;
	
	private final MediaItem download;
	
	DownloadStartRunnable (DownloadStartClickListener parent, MediaItem download) {
		this.parent = parent;
		this.download = download;
	}
	
	@Override
	public void run() {
		if (parent.parent.downloader != null) {
			parent.parent.downloader.downloadMedia(parent.parent.context, download);
		}
	}
}
