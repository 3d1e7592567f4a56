/*
 * Holds the child views of one list_book_item row. They are found once when the row is inflated,
 * so BookListAdapter can rebind recycled rows without searching the layout again.
 */
package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.view.NumView;

class BookViewHolder {
	
	final BookListAdapter adapter;
	NumView numberView;
	ImageView coverView;
	TextView actionButton;
	TextView titleView;
	TextView translatorView;
	TextView hitsView;
	TextView descView;
	RelativeLayout container;
	TextView authorView;
	
	BookViewHolder(BookListAdapter adapter) {
		
		this.adapter = adapter;
	}
}
