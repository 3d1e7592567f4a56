package com.talmevio.data;

import com.talmevio.model.Record;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontManager {

	/**
	 * Null until the first parse, and set back to null when a request fails.
	 */
	ArrayList<Record> fonts = null;
	FontsCallback listener = null;

	public FontManager(FontsCallback callback) {
		this.listener = callback;
	}

	/**
	 * Reuses one list object. A missing fontlist gives an empty list and true. A parse error
	 * returns false and keeps the fonts parsed so far.
	 */
	boolean parseFonts(String data) {
		boolean succeed = true;
		if (fonts == null) {
			fonts = new ArrayList<>();
		} else {
			fonts.clear();
		}

		try {
			JSONObject jsonObj = new JSONObject(data);
			JSONArray itemList = null;
			if (!jsonObj.isNull("fontlist")) {
				itemList = jsonObj.getJSONArray("fontlist");
			}
			int size = (itemList == null) ? 0 : itemList.length();
			for (int i = 0; i < size; ++i) {
				Record font = new Record();
				JSONObject item = itemList.getJSONObject(i);

				if (!item.isNull("name")) {
					font.setLabel(item.getString("name"));
				}

				if (!item.isNull("size")) {
					font.setCount(item.getInt("size"));
				}

				if (!item.isNull("download")) {
					font.setOffset(item.getInt("download"));
				}

				if (!item.isNull("file_url")) {
					font.setName(item.getString("file_url"));
				}

				if (!item.isNull("cover_pic")) {
					font.setKind(item.getString("cover_pic"));
				}

				if (!item.isNull("cover_bigpic")) {
					font.setNote(item.getString("cover_bigpic"));
				}

				fonts.add(font);
			}

		} catch (Exception e) {
			e.printStackTrace();
			succeed = false;
		}

		return succeed;
	}

	public void loadFonts() {
		Thread th = new Thread(new FontLoadTask(this));
		th.start();
	}

	public void setListener(FontsCallback listener) {
		this.listener = listener;
	}

}
