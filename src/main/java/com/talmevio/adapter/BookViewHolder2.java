package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one BookCardAdapter row so they are looked up only once.
 */
class BookViewHolder2 {
	final BookCardAdapter parent;
	
	RelativeLayout layout;
	ImageView coverView;
	TextView titleView;
	TextView authorView;
	TextView summaryView;
	TextView countView;
	TextView timeView;
	
	BookViewHolder2 (BookCardAdapter parent) {
		this.parent = parent;
	}
}
