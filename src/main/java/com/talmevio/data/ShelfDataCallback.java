package com.talmevio.data;

import com.talmevio.model.Cover;
import com.talmevio.model.ItemInfo;

import java.util.ArrayList;

/**
 * Calls come from the loader's worker thread. The receiver here checks each list for null or
 * empty.
 */
public interface ShelfDataCallback {
	
	void onShelfBooks(ArrayList<ItemInfo> books);
	
	void onDataLoaded(ArrayList<ItemInfo> bookList, ArrayList<Cover> messageList, ArrayList<ItemInfo> advertList);

}
