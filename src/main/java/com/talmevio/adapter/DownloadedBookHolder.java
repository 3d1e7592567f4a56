/*
 * Caches one book_item row's layout and its title, count and download text views, together with a
 * back reference to the owning DownloadedBookAdapter.
 */
package com.talmevio.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class DownloadedBookHolder {
	final DownloadedBookAdapter adapter;
	RelativeLayout layout;
	TextView titleText; 
	TextView countText;
	
	TextView downloadText;

	DownloadedBookHolder(DownloadedBookAdapter downloadedBookAdapter) {
		super();
		this.adapter = downloadedBookAdapter;
	}
}
