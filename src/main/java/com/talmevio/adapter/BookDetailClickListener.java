/*
 * Opens BookDetailActivity for one Product from the ranked list. BookListAdapter creates one
 * instance per bind with that row's book. onClick first records an analytics event when the
 * adapter has both a category and a label, then copies the book's fields into intent extras and
 * starts the activity from the adapter's context.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.BookDetailActivity;
import com.talmevio.model.Product;
import com.umeng.analytics.MobclickAgent;

class BookDetailClickListener implements View.OnClickListener {

	final BookListAdapter adapter;
	private final Product book;

	BookDetailClickListener(BookListAdapter adapter, Product book) {

		this.adapter = adapter;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		
        // Both strings start empty in the adapter, so the event is sent only after setEventLabels
        // has supplied two non-empty values.
        if (!adapter.eventCategory.equals("") && !adapter.eventLabel.equals("")) 
        	//调Umeng统计--------------------------------------------------------------------------------
			MobclickAgent.onEvent(adapter.context, adapter.eventCategory, adapter.eventLabel);
        //end------------------------------------------------------------------------------------

		Intent intent = new Intent();
		intent.setClass(adapter.context, BookDetailActivity.class);
		intent.putExtra("bookid", this.book.getBookId());
		intent.putExtra("name", this.book.getBookName());
		intent.putExtra("conver", this.book.getCoverUrl());
		intent.putExtra("owner", this.book.getAuthor());
		intent.putExtra("bookurl", this.book.getBookUrl());
		intent.putExtra("bid", this.book.getBid());
		intent.putExtra("cid", this.book.getCid());
		intent.putExtra("cm", this.book.getCm());
		intent.putExtra("hits", this.book.getHits());
		intent.putExtra("lastUpdate", this.book.getLastUpdate());
		intent.putExtra("status", this.book.getNote());
		intent.putExtra("chapter_count", this.book.getCount());
		intent.putExtra("media", this.book.getMedia());
		intent.putExtra("announcer", this.book.getAnnouncer());
		
		adapter.context.startActivity(intent);
	}
}
