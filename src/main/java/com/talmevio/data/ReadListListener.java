/*
 * Receives a book's parsed chapter items, called from the loader's worker thread.
 */
package com.talmevio.data;

import com.talmevio.model.MediaItem;

import java.util.ArrayList;

public interface ReadListListener {
	public void onReadListLoaded(ArrayList<MediaItem> items);
}
