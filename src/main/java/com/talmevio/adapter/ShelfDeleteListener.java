package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.MediaItem;

/**
 * Forwards a delete click for one book to the adapter's listener.
 */
class ShelfDeleteListener implements View.OnClickListener {

	    final ShelfAdapter adapter;
			
	private final MediaItem book;

	ShelfDeleteListener(ShelfAdapter shelfAdapter, MediaItem item) {
         super();
         adapter = shelfAdapter;
	 book = item;
}

	@Override
	public void onClick(View v) {
		// The adapter's listener decides what deleting means.
		adapter.notifyDelete(book);
	}
}
