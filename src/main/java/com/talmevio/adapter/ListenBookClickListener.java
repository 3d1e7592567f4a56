package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.ListenBookActivity;
import com.talmevio.model.MediaItem;

/**
 * Opens ListenBookActivity for one shelf entry. It passes the entry's id, bookName and kind as the
 * book id, name and chapter.
 */
class ListenBookClickListener implements View.OnClickListener {
	private final MediaItem book;
	final DownloadedChapterAdapter owner;

	ListenBookClickListener(DownloadedChapterAdapter owner, MediaItem book) {
		this.owner = owner;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("bookid", book.getId());
		intent.putExtra("bookname", book.getBookName());
		intent.putExtra("bookChapter", book.getKind());
		intent.setClass(owner.context, ListenBookActivity.class);
		owner.context.startActivity(intent);
	}
}
