/*
 * Receives the parsed list of ranked books; RankFetchTask calls it from its worker thread.
 */
package com.talmevio.data;

import com.talmevio.model.Product;

import java.util.ArrayList;

public interface RankListener {

	public void onRankLoaded(ArrayList<Product> books);
}
