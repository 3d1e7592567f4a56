package com.talmevio.data;

import com.talmevio.model.Record;

import java.util.ArrayList;

/**
 * Called on the loading thread. fonts is null when the request failed.
 */
public interface FontsCallback {
	public void onFontsLoaded(ArrayList<Record> fonts);
}
