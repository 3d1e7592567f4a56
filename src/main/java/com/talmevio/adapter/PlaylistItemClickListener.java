/*
 * Opens the listening screen for a playlist entry, passing its id, book name and getKind value
 * under bookid, bookname and bookChapter. Unlike the book card action, it sends no author,
 * announcer or cover.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.ListenBookActivity;
import com.talmevio.model.MediaItem;

class PlaylistItemClickListener implements View.OnClickListener {
	final PlaylistAdapter parent;
	
	private final MediaItem download;
	
	PlaylistItemClickListener (PlaylistAdapter parent, MediaItem download) {
		this.parent = parent;
		this.download = download;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("bookid", download.getId());
		intent.putExtra("bookname", download.getBookName());
		intent.putExtra("bookChapter", download.getKind());
		intent.setClass(parent.context, ListenBookActivity.class);
		parent.context.startActivity(intent);
	}
}
