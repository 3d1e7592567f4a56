package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one BookmarkListAdapter row, kept as the row view's tag.
 */
class BookmarkViewHolder {
	final BookmarkListAdapter adapter;
	
	RelativeLayout container;
	ImageView coverView;
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	TextView deleteButton;
	TextView sizeView;
	TextView statusView;
	
	BookmarkViewHolder(BookmarkListAdapter adapter) {
		this.adapter = adapter;
	}
}
