package com.talmevio.adapter;

import com.talmevio.model.MediaItem;

/**
 * Callback fired when a shelf entry is picked.
 */
public interface BookSelectListener {

	public void onBookSelected(MediaItem book);
	
	
}
