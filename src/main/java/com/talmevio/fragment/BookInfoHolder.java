/*
 * Groups one BookInfoFragment's card views so each is looked up once and reused; the view fields
 * stay null until the owner assigns them, and owner is fixed at construction.
 */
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
	TextView authorView;
	TextView publisherView;
	TextView bookNameView;
	TextView translatorView;
	TextView pubDateView;
	TextView pagesView;
	TextView priceView;
	TextView bindingView;
	TextView isbnView;
	TextView summaryView;
	ImageButton searchButton;

	BookInfoHolder(BookInfoFragment owner) {
		this.owner = owner;
	}
}
