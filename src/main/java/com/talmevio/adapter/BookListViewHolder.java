package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one BookListAdapter2 row, kept as the row view's tag.
 */
class BookListViewHolder {
	final BookListAdapter2 adapter;
	
	RelativeLayout container;
	ImageView coverView;
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	TextView downloadView;
	TextView sizeView;
	TextView statusView;
	
	BookListViewHolder(BookListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
