package com.talmevio.core.cache;

import com.talmevio.data.Logger;

/**
 * Progress of a DiskCache download. Subclasses override what they need and call up to these.
 */
public class DownloadListener {

	public void onStart(String url) {
		Logger.log("download", "start:" + url);
	}

	public void onCancel(String url) {
		Logger.log("download", "cancel:" + url);
	}

	/**
	 * progress is the percentage done, 0 while the total size is unknown.
	 */
	public void onProgress(String url, long total, long downloaded, long progress) {
		Logger.log("download", url + ":" + downloaded + "/" + total);
	}

	public void onFinish(String url, Boolean success) {
		Logger.log("download", "finish:" + url + " " + success);
	}
}
