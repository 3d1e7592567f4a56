package com.talmevio.read;

import android.content.Context;

import com.talmevio.data.CardCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The catalogue of the open book as the chapter list saved it (card cache
 * "cardcache_json_" + bid: chapterList[] of cid, chapterName, tomeName, feeType).
 */
public class CatalogCache {
	private CardCache cardCache;
	private String bid = null;
	private JSONArray chapterList = null;

	public CatalogCache(Context context) {
		cardCache = new CardCache(context);
	}

	public void loadCatalog(String bid) {
		this.bid = bid;
		chapterList = null;
		String json = cardCache.getCachedJson(bid);
		if (json.length() > 0) {
			try {
				chapterList = new JSONObject(json).optJSONArray("chapterList");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The feeType (greater than 0 means paid) of the chapter at index in catalogue order, or 0
	 * when the catalogue of that book is not at hand.
	 */
	public int getFeeType(String bid, int index) {
		if (chapterList == null || !bid.equals(this.bid) || index < 0 || index >= chapterList.length()) {
			return 0;
		}
		return chapterList.optJSONObject(index).optInt("feeType", 0);
	}
}
