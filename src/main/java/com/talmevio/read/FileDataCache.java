package com.talmevio.read;

import android.content.Context;

import com.talmevio.tools.StoragePaths;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps each chapter reply (raw JSON) as a file named bid_cid in <storage root>/mbreader/data/,
 * which the cache cleaner empties.
 */
public class FileDataCache {
	private String cacheDir;

	public FileDataCache(Context context) {
		cacheDir = StoragePaths.getDataDir(context);
	}

	/**
	 * Returns null when the chapter is not cached or cannot be read.
	 */
	public String getCachedValue(String bid, String cid) {
		File cacheFile = new File(cacheDir + bid + "_" + cid);
		if (!cacheFile.exists()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(cacheFile));
			byte[] buffer = new byte[(int) cacheFile.length()];
			in.readFully(buffer);
			in.close();
			return new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void store(String bid, String cid, String raw) {
		new File(cacheDir).mkdirs();
		try {
			FileOutputStream fOut = new FileOutputStream(cacheDir + bid + "_" + cid);
			fOut.write(raw.getBytes("UTF-8"));
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
