/*
 * Deletes a playlist entry from the books_table_tingdan table by its book id and media url. It
 * removes the row at the bound position from the adapter only when at least one database row was
 * deleted.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.database.BookDatabase;
import com.talmevio.model.MediaItem;

class DeleteItemClickListener implements View.OnClickListener {
	final PlaylistAdapter parent;
	
	private final MediaItem download;
	
	private final int position;
	
	DeleteItemClickListener (PlaylistAdapter parent, MediaItem download, int position) {
		this.parent = parent;
		this.download = download;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		BookDatabase db = new BookDatabase(parent.context);
		int res = db.deleteWithSelection("book_id=? and media_url=?",
				new String[] {String.valueOf(download.getId()),download.getUrl()},
				"books_table_tingdan");
		db.close();
		
		if (res > 0) {
			parent.removeAt(position);
		}
	}
}
