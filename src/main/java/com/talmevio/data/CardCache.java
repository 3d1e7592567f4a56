/*
 * Stores and reads JSON strings as UTF-8 files named by a key, under a fixed card subdirectory of
 * the storage path from PathResolver. saveCache replaces any existing file for the key.
 * getCachedJson returns an empty string when no file exists or reading fails, so callers test for
 * the empty string rather than null.
 */
package com.talmevio.data;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;

public class CardCache {

	private Context context;
	private String cacheRoot;
	private String keyPrefix = "";
	private String keySuffix = "";

	public CardCache(Context context) {
		this.context = context;
		PathResolver pathResolver = new PathResolver(this.context);
		cacheRoot = pathResolver.getStoragePath();
	}

	/**
	 * Key 42 maps to file cardcache_json_42 under the card directory. The whole file is read into
	 * a buffer sized by available(), and any exception yields an empty string.
	 */
	private String readCache(String key) {
		String strReturn = "";
		String fileName = "cardcache_json_" + key;
		String path = cacheRoot + "/mbreader/card/" + fileName;
		File cacheFile = new File(path);
		if (cacheFile.exists()) {
			try {
				FileInputStream fIn = new FileInputStream(path);
				int length = fIn.available();
				byte[] buffer = new byte[length];
				fIn.read(buffer);

				strReturn = EncodingUtils.getString(buffer, "UTF-8");
				fIn.close();
			} catch (Exception e) {
				e.printStackTrace();
				strReturn = "";
			}
		}
		return strReturn;
	}

	/**
	 * Does nothing when the storage path is null. Otherwise it creates the directory if needed and
	 * deletes the old file before writing, so a write that fails can leave no file at all for the
	 * key.
	 */
	private void writeCache(String json, String key) {
		if (cacheRoot != null) {
			String cacheDir = cacheRoot + "/mbreader/card/";
			File dir = new File(cacheDir);
			String cacheName = "cardcache_json_" + key;
			File cacheFile = new File(cacheRoot + "/mbreader/card/" + cacheName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(cacheFile);
				byte[] bytes = json.getBytes("UTF-8");
				fOut.write(bytes);
				fOut.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					fOut.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	// 读取缓存的JSON
	public String getCachedJson(String keyWord) {
		return readCache(keyWord);
	}

	public void saveCache(String response, String keyWord) {
		writeCache(response, keyWord);
	}

}
