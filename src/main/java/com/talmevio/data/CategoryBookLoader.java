/*
 * Keeps a category id and the latest parsed book list, and starts a CategoryBookTask for each page
 * request. That task reads categoryId and books directly and reports through callback on its own
 * thread.
 */
package com.talmevio.data;

import android.content.Context;

import com.talmevio.model.Product;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryBookLoader {
	
    
	int categoryId ;
	ArrayList<Product> books ;
	CategoryBookCallback callback = null ;
	private Context context;
	
	public CategoryBookLoader(Context context ,CategoryBookCallback callback,int categoryId){
		this.categoryId = categoryId;
		this.context = context;
		this.callback = callback;
		this.books = new ArrayList<Product>();
	}
	
	/**
	 * Replaces books only when booklist is present; otherwise the previous list stays. Any
	 * exception returns false.
	 */
	boolean parseBooks(JSONObject jsonObject) {
		boolean result = true;
		try {

			if (!jsonObject.isNull("booklist")) {
				books = BookParser.getInstance().parseBookList(jsonObject,
						"booklist");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	// 开始加载
	public void load(int pageIndex) {
		new Thread(new CategoryBookTask(this,pageIndex)).start();
	}

	public void setCallback(CategoryBookCallback callback) {
		this.callback = callback;
	}
}
