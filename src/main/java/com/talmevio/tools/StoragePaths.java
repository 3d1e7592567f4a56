/*
 * Builds fixed directory paths under the external storage root, which is read once when the class
 * loads: getMbreaderDir appends "/mbreader/" and getDataDir adds "data/", so a root of
 * /storage/emulated/0 gives /storage/emulated/0/mbreader/data/, ending in a slash.
 */
package com.talmevio.tools;

import android.content.Context;
import android.os.Environment;

public class StoragePaths {
	private static StoragePaths instance = null;

	public static final String sdcardPath = Environment.getExternalStorageDirectory().getPath();

	public static int defaultType = 1;

	public static int maxType = 3;

	public static final String getMbreaderDir(Context context) {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append(sdcardPath);
		stringbuilder.append("/mbreader/");

		return stringbuilder.toString();
	}

	public static final String getDataDir(Context mContext) {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append(getMbreaderDir(mContext));
		stringbuilder.append("data/");
		return stringbuilder.toString();
	}
}
