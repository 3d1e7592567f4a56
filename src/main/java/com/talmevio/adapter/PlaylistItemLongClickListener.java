/*
 * Toggles the item's delete mode on long press, turning score 1 back to 0 and anything else to 1,
 * then redraws the list. Returning false reports the press as not consumed.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.MediaItem;

class PlaylistItemLongClickListener implements View.OnLongClickListener {
	final PlaylistAdapter parent;
	
	private final MediaItem download;
	
	PlaylistItemLongClickListener (PlaylistAdapter parent, MediaItem download) {
		this.parent = parent;
		this.download = download;
	}
	
	@Override
	public boolean onLongClick(View view) {
		if (download.getScore() == 1) {
			download.setScore(0);
		} else {
			download.setScore(1);
		}
		parent.notifyDataSetChanged();
		return false;
	}
}
