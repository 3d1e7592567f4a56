/*
 * Wraps the "xiaoshuo" SharedPreferences with one editor reused for every put, so puts stay
 * pending until commit() and the getters don't see them before that. getInstance keeps the first
 * instance built from a non-null context and returns null while none exists. Instances made with
 * the public constructor get an editor of their own.
 */
package com.talmevio.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static PrefsHelper instance = null;

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PrefsHelper(Context context) {
		prefs = context.getSharedPreferences("xiaoshuo", Context.MODE_APPEND);
		editor = prefs.edit();
	}

	public static PrefsHelper getInstance(Context context) {
		if (instance == null) {
			if (context != null) {
				instance = new PrefsHelper(context);
			}
		}
		return instance;
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void commit() {
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}
}
