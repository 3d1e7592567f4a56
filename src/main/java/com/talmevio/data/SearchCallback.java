package com.talmevio.data;

import com.talmevio.model.Detail;
import com.talmevio.model.Product;

import java.util.ArrayList;

/**
 * The type argument marks the result kind: 0 list, 1 web address, 2 detail, 3 error text.
 */
public interface SearchCallback {
	public void onListResult(int type, ArrayList<Product> books);
	public void onTextResult(int type, String str);
	public void onDetailResult(int type, Detail detail);
	
	public void onListWithKeyword(int type, ArrayList<Product> books, String allSearchText);
}
