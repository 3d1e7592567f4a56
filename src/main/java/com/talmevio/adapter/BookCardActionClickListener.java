/*
 * Handles the action button on a book card according to the adapter's mode. Mode 1 opens the
 * reading screen with the book's identifiers, cover, status and chapter count, plus a feeType of
 * "0". Mode 2 opens the listening screen with the book's id, name, author, announcer and cover.
 * Any other mode ignores the click.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.ListenBookActivity;
import com.talmevio.model.Product;
import com.talmevio.read.ReadActivity;

class BookCardActionClickListener implements View.OnClickListener {
	final BookCardAdapter parent;
	
	private final Product book;
	
	BookCardActionClickListener (BookCardAdapter parent, Product book) {
		this.parent = parent;
		this.book = book;
	}
	
	@Override
	public void onClick(View view) {
		if (parent.mode == 1) {
			Intent intent = new Intent();
			intent.setClass(parent.context,ReadActivity.class);
			intent.putExtra("bookid", book.getBookId());
			intent.putExtra("name", book.getBookName());
			intent.putExtra("conver", book.getCoverUrl());
			intent.putExtra("owner", book.getAuthor());
			intent.putExtra("bookurl", book.getBookUrl());
			intent.putExtra("bid", book.getBid());
			intent.putExtra("cid", book.getCid());
			intent.putExtra("cm", book.getCm());
			intent.putExtra("status", book.getNote());
			intent.putExtra("chapter_count", book.getCount());
			intent.putExtra("feeType", "0");
			parent.context.startActivity(intent);
		} else if (parent.mode == 2) {
			// The listening screen takes its own key names (bookname, bookowner, bookannouncer,
			// bookcover) rather than the keys used by the reading branch.
			Intent intent = new Intent();
			intent.putExtra("bookid",book.getBookId());   
		    intent.putExtra("bookname", book.getBookName());
		    intent.putExtra("bookowner", book.getAuthor());
			intent.putExtra("bookannouncer", book.getAnnouncer());
			intent.putExtra("bookcover", book.getCoverUrl());
			intent.setClass(parent.context, ListenBookActivity.class);
			parent.context.startActivity(intent);
        }
	}
}
