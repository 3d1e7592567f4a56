/*
 * Requests the full category list with a signed call on a worker thread and hands the response to
 * CategoryManager.parseCategories. No one is notified, so the result is visible only through
 * getCategories.
 */
package com.talmevio.data;

import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;

import org.json.JSONObject;

class CategoryListTask implements Runnable {
	
    CategoryListTask(CategoryManager owner){
		this.owner = owner;
	}
	
	final CategoryManager owner;
	@Override
	public void run() {
		
		JSONObject result = null;
		SignedRequest request = new SignedRequest();
		request.putParam("method", "catelist");
		try {
			result = request.execute("http://m.reader.example/read/do"
					);
			if (result == null) {
				Logger.log("aaa", "result is null");
			} else {
				Logger.log("aaa", "result:" + result.toString());
			}
			owner.parseCategories(result);
	
		} catch (SignException e) {
			e.printStackTrace();
		}
	}
	

}
