/*
 * Handles a click on the first cover of a BookRankAdapter row. It logs an analytics event when the
 * adapter has event values, then starts BookDetailActivity with the first book of the row's list
 * as extras.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.BookDetailActivity;
import com.talmevio.model.Product;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class BookRankFirstListener implements View.OnClickListener {
	/**
	 * The list handed over by the adapter. It is indexed when clicked, not when bound.
	 */
	private final ArrayList books;
	final BookRankAdapter owner;

	BookRankFirstListener(BookRankAdapter owner, ArrayList books) {
		this.owner = owner;
		this.books = books;
	}

	@Override
	public void onClick(View v) {
		// The adapter's fields default to "", so nothing is logged unless setEvent supplied two
		// non-empty values.
		if (!owner.eventId.equals("") && !owner.eventLabel.equals("")) {
			MobclickAgent.onEvent(owner.context, owner.eventId, owner.eventLabel);
		}
		
		Intent intent = new Intent();
		// Index 0 exists because the adapter attaches this listener only to lists of at least three
		// books.
		Product data = (Product) this.books.get(0);
		intent.setClass(owner.context, BookDetailActivity.class);
		// The extra keys are used as spelled, such as "conver" and "status", and match those of
		// the other detail listeners.
		intent.putExtra("bookid", data.getBookId());
		intent.putExtra("name", data.getBookName());
		intent.putExtra("conver", data.getCoverUrl());
		intent.putExtra("owner", data.getAuthor());
		intent.putExtra("bookurl", data.getBookUrl());
		intent.putExtra("bid", data.getBid());
		intent.putExtra("cid", data.getCid());
		intent.putExtra("cm", data.getCm());
		intent.putExtra("hits", data.getHits());
		intent.putExtra("lastUpdate", data.getLastUpdate());
		intent.putExtra("status", data.getNote());
		intent.putExtra("chapter_count", data.getCount());
		intent.putExtra("media", data.getMedia());
		intent.putExtra("announcer", data.getAnnouncer());
		owner.context.startActivity(intent);
	}
}
