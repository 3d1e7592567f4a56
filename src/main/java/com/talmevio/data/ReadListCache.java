/*
 * Stores JSON strings in numbered files under the storage path from PathResolver, in the subfolder
 * mbreader/mediacache, one file per index named readlistcache_json_ followed by the index.
 * writeCache replaces the file, and readCache returns its contents decoded as UTF-8.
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

public class ReadListCache {

	private String cacheDir;
	private Context context;

	public ReadListCache(Context context1) {
		context = context1;
		cacheDir = new PathResolver(context).getStoragePath();
	}

	/**
	 * Returns "" when the file does not exist or reading throws.
	 */
	private String readFile(int idx) {
		String jsonStr = "";
		String filename = "readlistcache_json_" + idx;
		String filePath = cacheDir + "/mbreader/mediacache/" + filename;

		try {
			File f = new File(filePath);
			if (f.exists()) {
				FileInputStream is = new FileInputStream(filePath);
				// The buffer is sized from available() and filled by a single read call.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				jsonStr = EncodingUtils.getString(buffer, "UTF-8");
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			jsonStr = "";
		}
		return jsonStr;
	}

	/**
	 * Does nothing when the storage path is null. It creates the directory tree if needed and
	 * deletes any old file first, so a failed write can leave no file at all. Errors are only
	 * printed.
	 */
	private void writeFile(String jsonStr, int idx) {
		if (cacheDir != null) {
			File path = new File(cacheDir + "/mbreader/mediacache/");
			File f = new File(cacheDir + "/mbreader/mediacache/" + "readlistcache_json_" + idx);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (f.exists()) {
				f.delete();
			}

			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(f);
				outStream.write(jsonStr.getBytes("UTF-8"));
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					outStream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	public String readCache(int idx) {
		return readFile(idx);
	}

	public void writeCache(String jsonStr, int idx) {
		writeFile(jsonStr, idx);
	}
}
