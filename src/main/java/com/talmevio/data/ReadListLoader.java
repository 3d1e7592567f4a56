/*
 * Loads the chapter list of one book on a background thread and reports it through a listener.
 * load starts a ReadListTask, which reads this object's bookId, context and listener fields and
 * calls parseReadList on cached or fetched JSON. A listener that is still null when a result is
 * ready is skipped.
 */
package com.talmevio.data;

import android.content.Context;

import com.talmevio.model.MediaItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadListLoader {
	int bookId;
	Context context = null;
	ReadListListener listener = null;
	
	public ReadListLoader(Context context, int bookId) {
		this.bookId = bookId;
		this.context = context;
	}
	
	/**
	 * Each "readlist" entry becomes a MediaItem with "name" as the chapter name, "readurl" as the
	 * URL and this loader's bookId as its id. On a parse error, the items made before it are
	 * returned.
	 */
	ArrayList<MediaItem> parseReadList(String result) {
		ArrayList<MediaItem> books = new ArrayList<MediaItem>();
		try {
			JSONObject jobj = new JSONObject(result);
			JSONArray array = jobj.getJSONArray("readlist");
			int length = array.length();
			for (int i = 0; i < length; i += 1) {
				JSONObject data = array.getJSONObject(i);
				MediaItem msg = new MediaItem();
				if (!data.isNull("name")) {
					msg.setChapterName(data.getString("name"));
				}
                if (!data.isNull("readurl")) {
                	msg.setUrl(data.getString("readurl"));
                }
                msg.setId(bookId);
                books.add(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return books;
	}
	
	public void load() {
		new Thread(new ReadListTask(this)).start();
	}
	
	public void setListener(ReadListListener listener) {
		this.listener = listener;
	}
	
}
