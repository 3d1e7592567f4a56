package com.talmevio.fragment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the book card, found once in onCreateView.
 */
class BookInfoHolder {
	final BookInfoFragment owner;
	TextView titleView;
	ImageView coverView;
	TextView emailView;
	TextView faxView;
	TextView addressView;
	TextView websiteView;
	TextView zipView;
	TextView countryView;
	TextView regionView;
	TextView cityView;
	TextView nameView;
	TextView noteView;
	ImageButton searchButton;

	BookInfoHolder(BookInfoFragment owner) {
		this.owner = owner;
	}
}
