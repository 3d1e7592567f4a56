/*
 * Receives the book list parsed for one page of a category.
 */
package com.talmevio.data;

import com.talmevio.model.Product;

import java.util.ArrayList;

public interface CategoryBookCallback {

	void onBooksLoaded(ArrayList<Product> books);
}
