package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Product;

/**
 * Calls the same parent.openBookDetail as RecommendSecondClickListener, with the book captured at
 * bind time.
 */
class RecommendThirdClickListener implements View.OnClickListener {
	final BookPagerAdapter parent;
	
	private final Product book;
	
	RecommendThirdClickListener (BookPagerAdapter parent, Product book) {
		this.parent = parent;
		this.book = book;
	}
	
	@Override
	public void onClick(View view) {
		parent.openBookDetail(book);
	}
}
