/*
 * Runs off the main thread from onResume: loads the items, then posts message 1 to show them, then
 * updates download progress.
 */
package com.talmevio.fragment;

import com.talmevio.model.MediaItem;

import java.util.ArrayList;

class LoadItemsTask implements Runnable {
	final PlaylistFragment fragment;

	LoadItemsTask(PlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ArrayList<MediaItem> items = fragment.queryItems();
		// The field is assigned before the message is sent, so the handler reads the new list.
		fragment.items = items;
		fragment.handler.sendEmptyMessage(1);

		fragment.refreshDownloadState();
	}
}
