/*
 * FontDownloader passes the download URL as the first argument, with -1 as the progress when no
 * percent applies.
 */
package com.talmevio.download;

public interface FontDownloadListener {
	public void onProgress(String fontName, int status, int progress);
}
