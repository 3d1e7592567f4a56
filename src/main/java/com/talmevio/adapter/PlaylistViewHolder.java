/*
 * Holds references to one PlaylistAdapter row's container, title, status, delete action and
 * progress bar views, kept as the row's tag.
 */
package com.talmevio.adapter;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PlaylistViewHolder {
	final PlaylistAdapter parent;
	
	RelativeLayout container;
	TextView titleView;
	TextView statusView;
	TextView actionView;
	ProgressBar progressBar;
	
	PlaylistViewHolder(PlaylistAdapter parent) {
		this.parent = parent;
	}
}
