/*
 * Holds references to the layout, cover image, action button and title, hits, author and
 * description text views of one BookCardAdapter row.
 */
package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BookCardViewHolder {
	final BookCardAdapter parent;
	
	RelativeLayout layout;
	ImageView coverView;
	TextView actionButton;
	TextView titleView;
	TextView hitsView;
	TextView authorView;
	TextView descView;
	
	BookCardViewHolder (BookCardAdapter parent) {
		this.parent = parent;
	}
}
