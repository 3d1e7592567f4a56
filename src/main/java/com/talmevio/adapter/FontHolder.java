/*
 * Caches one download_item row's title, size, count, status and cover views for FontListAdapter,
 * so recycled rows skip the lookups.
 */
package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FontHolder {
		
	 final FontListAdapter adapter;

	TextView titleText; 
		TextView sizeText; 
		TextView countText;
	
		TextView statusText;
		
		ImageView coverImage;

	FontHolder(FontListAdapter fontListAdapter) {
        super();
        this.adapter = fontListAdapter;
	}
		
}
