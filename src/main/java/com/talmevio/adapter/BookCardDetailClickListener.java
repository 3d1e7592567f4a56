/*
 * Opens the book detail screen for the book captured when the listener was built, copying its
 * identifiers, descriptive fields, hit count, last update, status, chapter count, media and
 * announcer into intent extras. The key names, including conver for the cover and status for the
 * note, are the same ones BannerClickListener sends to this screen.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.BookDetailActivity;
import com.talmevio.model.Product;

class BookCardDetailClickListener implements View.OnClickListener {
	final BookCardAdapter parent;
	
	private final Product book;
	
	BookCardDetailClickListener (BookCardAdapter parent, Product book) {
		this.parent = parent;
		this.book = book;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(parent.context,BookDetailActivity.class);
		intent.putExtra("bookid", book.getBookId());
		
		intent.putExtra("name", book.getBookName());
		intent.putExtra("conver", book.getCoverUrl());
		intent.putExtra("owner", book.getAuthor());
		intent.putExtra("bookurl", book.getBookUrl());
		
		intent.putExtra("bid", book.getBid());
		intent.putExtra("cid", book.getCid());
		intent.putExtra("cm", book.getCm());
		
		intent.putExtra("hits", book.getHits());
		intent.putExtra("lastUpdate", book.getLastUpdate());
		intent.putExtra("status", book.getNote());
		intent.putExtra("chapter_count", book.getCount());
		intent.putExtra("media", book.getMedia());
		intent.putExtra("announcer", book.getAnnouncer());
		parent.context.startActivity(intent);
	}
}
