package com.talmevio.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one book row's views. It is stored as the row's tag.
 */
class BookListHolder {
	final BookListAdapter3 adapter;
	RelativeLayout layout;
	TextView titleText; 
	TextView countText;
	
	TextView downloadText;

	BookListHolder(BookListAdapter3 bookListAdapter3) {
		super();
		this.adapter = bookListAdapter3;
	}
}
