/*
 * Joins recognized words from JSON shaped like {"ws":[{"cw":[{"w":...}]}]}, taking only the first
 * cw candidate of each ws entry; e.g. entries with w "he" and "llo" give "hello".
 */
package com.talmevio.tools;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonWordParser {

	
	public static String parseWords(String string) {
		if (TextUtils.isEmpty(string)) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		
		try {

			JSONTokener token = new JSONTokener(string);
			JSONObject object = new JSONObject(token);
			JSONArray array = object.getJSONArray("ws");
			for(int i = 0; i < array.length(); i++) {
				JSONArray _array = array.getJSONObject(i).getJSONArray("cw");
				JSONObject _obj = _array.getJSONObject(0);
				sb.append(_obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}
}
