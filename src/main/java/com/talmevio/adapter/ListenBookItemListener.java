/*
 * Plays the chapter at a fixed list position when its row is clicked by calling playChapter on the
 * adapter's context, which must be a ListenBookActivity.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.activity.ListenBookActivity;

class ListenBookItemListener implements View.OnClickListener {

	 final ChapterDownloadAdapter adapter;
			
	private final int position;
	ListenBookItemListener(ChapterDownloadAdapter chapterDownloadAdapter,
        int position) {
 super();
 this.adapter = chapterDownloadAdapter;
 this.position = position;
}

	@Override
	public void onClick(View v) {
		// When the context is null the click is ignored.
		if (adapter.context != null) {
			((ListenBookActivity) adapter.context).playChapter(position);
		}
	}
	
}
