/*
 * Starts a download on a new background thread when the item's progress is -1; taps in any other
 * state are ignored.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.MediaItem;

class DownloadStartClickListener implements View.OnClickListener {
	final PlaylistAdapter parent;
	
	private final MediaItem download;
	
	DownloadStartClickListener (PlaylistAdapter parent, MediaItem  download) {
		this.parent = parent;
		this.download = download;
	}
	
	@Override
	public void onClick(View view) {
		if (download.getProgress() == -1) {
			new Thread(new DownloadStartRunnable(this, download)).start();
		}
	}
}
