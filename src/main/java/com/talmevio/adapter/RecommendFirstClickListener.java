package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Product;

class RecommendFirstClickListener implements View.OnClickListener {

	final BookPagerAdapter parent;
	private final Product book;

	RecommendFirstClickListener(BookPagerAdapter parent, Product book) {

		this.parent = parent;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		
        // Forwards the tapped book to openBookDetail on the pager adapter.
        parent.openBookDetail(this.book);
	}
}
