/*
 * Sends a click to BookPagerAdapter.openBookDetail with the book captured when the listener was
 * built.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Product;

class RecommendSecondClickListener implements View.OnClickListener {
	final BookPagerAdapter parent;
	
	private final Product book;
	
	RecommendSecondClickListener (BookPagerAdapter parent, Product book) {
		this.parent = parent;
		this.book = book;
	}
	
	@Override
	public void onClick(View view) {
		parent.openBookDetail(book);
	}
}
