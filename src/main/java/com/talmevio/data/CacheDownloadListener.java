/*
 * A DownloadListener bound to an ImageCache. Each override only forwards to the base
 * implementation, and the stored owner is not read here.
 */
package com.talmevio.data;

import com.talmevio.core.cache.DownloadListener;

class CacheDownloadListener extends DownloadListener {


	CacheDownloadListener(ImageCache a) {
		owner=a;
	}

	final ImageCache owner;


	@Override
	public void onStart(String url) {
		super.onStart(url);
	}

	@Override
	public void onCancel(String url) {
		super.onCancel(url);
	}

	@Override
	public void onProgress(String url, long total, long downloaded,
			long progress) {
		super.onProgress(url, total, downloaded, progress);
	}

	@Override
	public void onFinish(String url, Boolean success) {
		super.onFinish(url, success);
	}

}
