package com.talmevio.data;

import com.talmevio.model.Product;

import java.util.ArrayList;

/**
 * Receives pages after the first. The list is the request's own, and each search replaces it.
 */
public interface BookListCallback {
	public void onBookList(ArrayList<Product> books);
}
