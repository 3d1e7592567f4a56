/*
 * Forwards a click on a downloaded chapter's delete view to DownloadedChapterAdapter.notifyDelete
 * with that chapter, leaving the handling to the adapter's DeleteRequestListener.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.MediaItem;

class DownloadedChapterDeleteListener implements View.OnClickListener {

	    final DownloadedChapterAdapter adapter;
			
	private final MediaItem book;

	DownloadedChapterDeleteListener(DownloadedChapterAdapter adapter, MediaItem item) {
         super();
         this.adapter = adapter;
	 book = item;
}

	@Override
	public void onClick(View v) {
		adapter.notifyDelete(book);
	}
}
