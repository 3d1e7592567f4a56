/*
 * Receives the parsed fields of one book's detail response together with its related-book list.
 */
package com.talmevio.data;

import com.talmevio.model.Product;

import java.util.ArrayList;

public interface BookDetailCallback {


	void onDetailLoaded(String status, String content, String source,
			String words, String chapterCount, ArrayList<Product> linkList);

}
