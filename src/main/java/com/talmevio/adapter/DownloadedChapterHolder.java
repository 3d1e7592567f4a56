package com.talmevio.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one DownloadedChapterAdapter listen row.
 */
class DownloadedChapterHolder {
	RelativeLayout layout;
	TextView titleView;
	TextView deleteButton;
	final DownloadedChapterAdapter owner;

	DownloadedChapterHolder(DownloadedChapterAdapter owner) {
		this.owner = owner;
	}
}
