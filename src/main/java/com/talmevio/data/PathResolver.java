package com.talmevio.data;

import android.content.Context;
import android.os.Environment;

public class PathResolver {

	private Context context;

	public PathResolver(Context context) {
		super();
		this.context = context;
	}

	public String getStoragePath() {
		String path = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// External storage root when mounted, otherwise the app's private files directory, so
		// callers get a different root in each case.
		if (sdCardExist) {
			// 获取跟目录
			path = Environment.getExternalStorageDirectory().getPath();
		} else {
			String packgeStr = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			path = packgeStr;
			Logger.log("shouji lujing ", path);
		}
		return path;
	}

}
