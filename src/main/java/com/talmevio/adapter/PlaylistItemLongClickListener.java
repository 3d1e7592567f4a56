package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Message2;

class PlaylistItemLongClickListener implements View.OnLongClickListener {
	final PlaylistAdapter parent;
	
	private final Message2 download;
	
	PlaylistItemLongClickListener (PlaylistAdapter parent, Message2 download) {
		this.parent = parent;
		this.download = download;
	}
	
	@Override
	public boolean onLongClick(View view) {
		// Toggles delete mode. Returning false leaves the press unconsumed, so a click can still
		// follow on release.
		if (download.getScore() == 1) {
			download.setScore(0);
		} else {
			download.setScore(1);
		}
		parent.notifyDataSetChanged();
		return false;
	}
}
