/*
 * Holds the rank type, the listener, the last response and the book list used for paged rank
 * loading. loadPage clears the list and starts a RankFetchTask, which refills it and notifies the
 * listener.
 */
package com.talmevio.data;

import android.content.Context;

import com.talmevio.model.Product;

import java.util.ArrayList;

import org.json.JSONObject;

public class RankLoader {

	ArrayList<Product> books = null;
	RankListener listener;
	JSONObject response;
	private Context context;
	int type;

	public RankLoader(Context context, int type1, RankListener listener1) {
		type = type1;
		this.context = context;
		books = new ArrayList<Product>();
		listener = listener1;
	}

	/**
	 * Replaces books only when "booklist" is present; otherwise it keeps the current list and
	 * still returns true. A null argument throws inside the try and returns false.
	 */
	boolean parseRankBooks(JSONObject jsonObject) {
		try {

			if (!jsonObject.isNull("booklist")) {
				books = BookParser.getInstance().parseBookList(jsonObject, "booklist");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The clear happens on the caller's thread before the fetch starts, so a listener still
	 * holding the previous list sees it emptied.
	 */
	public void loadPage(int index) {
		books.clear();
		new Thread(new RankFetchTask(this, index)).start();
	}

	public void setListener(RankListener listener1) {
		listener = listener1;
	}
}
