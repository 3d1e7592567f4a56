package com.talmevio.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one ShelfAdapter listen row.
 */
class ListenHolder {
	RelativeLayout layout;
	TextView titleView;
	TextView authorView;
	final ShelfAdapter owner;

	ListenHolder(ShelfAdapter owner) {
		this.owner = owner;
	}
}
