package com.talmevio.adapter;

import com.talmevio.model.Message2;

/**
 * Callback fired when a shelf entry is picked.
 */
public interface BookSelectListener {

	public void onBookSelected(Message2 book);
	
	
}
