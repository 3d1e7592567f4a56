/*
 * Receives a download's URL, its DownloadManager status and a percent, or -1 when no percent
 * applies.
 */
package com.talmevio.download;

public interface DownloadListener {
	public void onProgress(String URL, int status, int progress);
}
