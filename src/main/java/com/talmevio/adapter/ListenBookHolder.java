/*
 * Keeps one row's layout, title text, download text and progress bar together with the
 * ChapterDownloadAdapter it belongs to, so the views are looked up only once.
 */
package com.talmevio.adapter;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ListenBookHolder {
		
	 final ChapterDownloadAdapter adapter;

	RelativeLayout layout;
		TextView titleText;
		TextView downloadText;
		ProgressBar progressBar;

	ListenBookHolder(ChapterDownloadAdapter chapterDownloadAdapter) {
         super();
         this.adapter = chapterDownloadAdapter;
	}
		
}
