package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one font row's views. It is stored as the row's tag.
 */
class DownloadBookHolder {
		
	 final DownloadBookAdapter adapter;

	TextView titleText; 
		TextView sizeText; 
		TextView countText;
	
		TextView statusText;
		
		ImageView coverImage;

	DownloadBookHolder(DownloadBookAdapter downloadBookAdapter) {
        super();
        this.adapter = downloadBookAdapter;
	}
		
}
