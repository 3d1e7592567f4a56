package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.DownLoadListActivity;
import com.talmevio.model.Message2;
import com.talmevio.model.Summary;

import java.util.ArrayList;

/**
 * Opens DownLoadListActivity for one book.
 */
class BookOpenListener implements View.OnClickListener {

	    final BookListAdapter3 adapter;
			
	private final Message2 book;

	BookOpenListener(BookListAdapter3 bookListAdapter3, Message2 chapter) {
	 super();
	 this.adapter = bookListAdapter3;
	 this.book = chapter;
	}

	@Override
	public void onClick(View v) {
		ArrayList<Summary> chapters = new ArrayList<Summary>();
		
		Intent intent = new Intent();
		intent.setClass(adapter.context, DownLoadListActivity.class);
		// The extras "bookid" and "bookname" carry the book to the opened screen.
		intent.putExtra("bookid", book.getId());
		intent.putExtra("bookname", book.getSender());
		// Starts from the adapter's context, which should be an Activity.
		adapter.context.startActivity(intent);
	}
}
