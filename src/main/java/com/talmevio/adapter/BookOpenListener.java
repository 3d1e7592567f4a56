/*
 * Opens DownLoadListActivity for a downloaded book when its row in DownloadedBookAdapter is
 * clicked, passing the book's id and name as the "bookid" and "bookname" extras.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.DownLoadListActivity;
import com.talmevio.model.MediaItem;

class BookOpenListener implements View.OnClickListener {

	    final DownloadedBookAdapter adapter;
			
	private final MediaItem book;

	BookOpenListener(DownloadedBookAdapter downloadedBookAdapter, MediaItem book) {
	 super();
	 this.adapter = downloadedBookAdapter;
	 this.book = book;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The intent is explicit and is started from the adapter's context.
		intent.setClass(adapter.context, DownLoadListActivity.class);
		intent.putExtra("bookid", book.getId());
		intent.putExtra("bookname", book.getBookName());
		adapter.context.startActivity(intent);
	}
}
