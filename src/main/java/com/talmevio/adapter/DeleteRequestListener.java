package com.talmevio.adapter;

import com.talmevio.model.MediaItem;

/**
 * Callback fired when a row's delete button is tapped.
 */
public interface DeleteRequestListener {

	public void onDeleteRequested(MediaItem book);
	
	
}
