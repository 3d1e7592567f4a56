package com.talmevio.core.cache;

import com.talmevio.tools.FileNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files downloaded from urls into one directory, each named by FileNames.toFileName(url) + ".png".
 */
public class DiskCache {

	private final String dir;
	private DownloadListener listener = null;

	private DiskCache(String dir) {
		this.dir = dir;
	}

	/**
	 * dir must end with "/".
	 */
	public static DiskCache open(String dir) {
		return new DiskCache(dir);
	}

	public String getFilePath(String url) {
		return dir + FileNames.toFileName(url) + ".png";
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Downloads url to getFilePath(url) on a new thread, reporting to the listener set before
	 * this call. The file appears only once it is complete.
	 */
	public void request(final String url) {
		final DownloadListener l = listener != null ? listener : new DownloadListener();
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, l);
			}
		}).start();
	}

	private void download(String url, DownloadListener l) {
		l.onStart(url);
		File file = new File(getFilePath(url));
		File part = new File(file.getPath() + ".part");
		boolean success = false;
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			long total = conn.getContentLength();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			long downloaded = 0;
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
				downloaded += count;
				l.onProgress(url, total, downloaded, total > 0 ? 100L * downloaded / total : 0);
			}
			os.close();
			is.close();
			success = part.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			part.delete();
		}
		l.onFinish(url, success);
	}
}
