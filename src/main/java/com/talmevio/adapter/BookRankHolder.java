/*
 * Keeps the looked-up views of one BookRankAdapter row, found once when the row is inflated and
 * reused afterwards.
 */
package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BookRankHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;
	TextView firstName;
	TextView secondName;
	TextView thirdName;
	
	final BookRankAdapter owner;

	BookRankHolder(BookRankAdapter owner) {
		this.owner = owner;
	}
}
