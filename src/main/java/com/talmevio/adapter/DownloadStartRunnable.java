package com.talmevio.adapter;

import com.talmevio.model.Message2;

class DownloadStartRunnable implements Runnable {
	final DownloadStartClickListener parent;
	
	private final Message2 download;
	
	DownloadStartRunnable (DownloadStartClickListener parent, Message2 download) {
		this.parent = parent;
		this.download = download;
	}
	
	@Override
	public void run() {
		// PlaylistAdapter accepts a null downloader, and then nothing happens here.
		if (parent.parent.downloader != null) {
			parent.parent.downloader.downloadMedia(parent.parent.context, download);
		}
	}
}
