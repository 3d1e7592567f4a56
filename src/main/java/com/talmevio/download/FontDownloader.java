/*
 * Downloads font files as "<name>.ttf" through the system DownloadManager. Each job is recorded in
 * the "filedownlog" table under book id plus URL, so later calls find the same job. downloadFont
 * finds or enqueues the job, then polls its status every 100 ms and reports to the listener. It
 * returns only when the job succeeds, fails or is no longer known to DownloadManager, so it holds
 * the calling thread for the whole download. isDownloaded confirms that a successful job's file
 * still exists, using findFontPath.
 */
package com.talmevio.download;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.talmevio.data.Logger;
import com.talmevio.database.DownloadDatabase;
import com.talmevio.tools.FileNames;

import java.io.File;

public class FontDownloader {
	private Context context;
	private FontDownloadListener listener = null;
	/**
	 * The system download service, used to enqueue, query and remove jobs.
	 */
	private DownloadManager downloadManager;
	
	public FontDownloader(Context context) {
		this.context = context;
		if (downloadManager == null) {
			downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		}
	}
	
	private void notifyProgress(String URL, int status, int progress) {
		if (listener != null ) {
			listener.onProgress(URL, status, progress);
		}
	}
	
	/**
	 * Checks the public /mbreader/font/ folder, then the app's external "font" folder. Returns the
	 * absolute path only when a regular file with that name exists, otherwise null.
	 */
	public String findFontPath(String fileName) {
		String downloadPath = null;
		File file = new File(Environment.getExternalStoragePublicDirectory("/mbreader/font/") + File.separator + fileName);
		if (file.exists() && (!file.isDirectory())) {
			downloadPath = file.getAbsolutePath();
		} else {
			file = new File(context.getExternalFilesDir("/font/")
					 + File.separator + fileName);
			if (file.exists() && (!file.isDirectory())) {
				downloadPath = file.getAbsolutePath();
			} 
		}
		return downloadPath;
	}
	
	/**
	 * Integer math truncates: 300 of 1200 bytes gives 25, and 299 of 1200 gives 24. A total not
	 * known yet (-1 or 0) gives 0.
	 */
	public int getDownloadPercent(long downloadId) {
		long total_bytes = -1;
		long current_bytes = -1;
		int percent = -1;
		// When no row matches the id, both sizes stay at -1 and the result is 0.
		DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {  
        	total_bytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        	current_bytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        }
        cursor.close();
        percent = total_bytes > 0 ? (int) (current_bytes * 100 / total_bytes) : 0;
        Logger.log("downloadpercent","total_bytes:" + total_bytes + "current_bytes:" + current_bytes+ "percent:" + percent );
        return percent;
	}
	
	/**
	 * Adds a filedownlog row holding only the book id, the URL and the job id. getDownloadId and
	 * removeDownloadLog later match rows on book id plus URL.
	 */
	public void saveDownloadLog(int bookId, String downloadPath, long downloadId) {
		DownloadDatabase logdb = new DownloadDatabase(context);
		ContentValues values = new ContentValues();
		values.put("book_id", bookId);
    	values.put("downpath", downloadPath);
    	values.put("downloadId", downloadId);
    	logdb.insertRow("filedownlog", values);
    	logdb.close();
	}
	
	
	/**
	 * The context parameter is used only for the app-folder destination. Every other step uses the
	 * constructor's context.
	 */
	public void downloadFont(Context context, int bookId, String downloadPath) {
		String fileName = FileNames.toFileName(downloadPath) + ".ttf";
		long downloadId = getDownloadId(bookId, downloadPath);
		// A logged job that failed is dropped, so a retry enqueues the download again.
		if (downloadId != -1 && getDownloadStatus(downloadId) == DownloadManager.STATUS_FAILED) {
			removeDownloadLog(bookId, downloadPath);
			downloadId = -1;
		}
		// -1 here means no usable job: none was logged, or the failed one was just dropped.
		if (downloadId == -1) {
			Uri uri = Uri.parse(downloadPath);
			DownloadManager.Request request = new DownloadManager.Request(uri);  
			request.setAllowedOverRoaming(true);
			// The MIME type comes from the URL's file extension and is null when the extension is
			// not recognised.
			String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				     MimeTypeMap.getFileExtensionFromUrl(downloadPath));
			request.setMimeType(mimeString);
			request.setShowRunningNotification(false);
			request.setVisibleInDownloadsUi(false);
			 // The two destinations match the two folders that findFontPath checks, in the same
			 // order.
			 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
				request.setDestinationInExternalPublicDir("/mbreader/font/", fileName);
			 } else {
				request.setDestinationInExternalFilesDir(context, "/font/", fileName);
			 }
			downloadId = downloadManager.enqueue(request);
			// The job is logged right after enqueue, so later calls track this id instead of
			// enqueuing again.
			saveDownloadLog(bookId, downloadPath, downloadId);
		}
		boolean done = false;
		int status = -1;
		int progress = -1;
		// An interrupted sleep is only printed, and polling goes on.
		while (!done) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			status = getDownloadStatus(downloadId);
			if (status == DownloadManager.STATUS_PAUSED) {
				notifyProgress(downloadPath, status, -1);
			} else if (status == DownloadManager.STATUS_PENDING) {
				notifyProgress(downloadPath, status, -1);
			} else if (status == DownloadManager.STATUS_RUNNING) {
				// While running, the truncated percent from getDownloadPercent is reported.
				progress = getDownloadPercent(downloadId);
				notifyProgress(downloadPath, status, progress);
			} else if (status == DownloadManager.STATUS_SUCCESSFUL) {
				progress = 100;
				notifyProgress(downloadPath, status, progress);
				done = true;
			} else if (status == DownloadManager.STATUS_FAILED) {
				notifyProgress(downloadPath, status, -1);
				done = true;
			} else if (status == DownloadManager.STATUS_FAILED) {
				notifyProgress(downloadPath, status, -1);
				done = true;
			} else if (status == -1) {
				removeDownloadLog(bookId, downloadPath);
				done = true;
			}
		}
	}
	
	public void setListener(FontDownloadListener listener) {
		this.listener = listener;
	}
	
	/**
	 * True only when the logged job is SUCCESSFUL and its file exists in either folder. If the
	 * file is gone, the job and its log row are removed so the next downloadFont starts over. A
	 * job unknown to DownloadManager loses its log row. A pending, paused, running or failed job
	 * returns false, and its row is kept.
	 */
	public boolean isDownloaded(int bookId, String downloadPath) {
		boolean result = false;
		String fileName = FileNames.toFileName(downloadPath) + ".ttf";
		long downloadId = getDownloadId(bookId, downloadPath);
		if (downloadId != -1) {
			int status = getDownloadStatus(downloadId);
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				if (findFontPath(fileName) == null) {
					cancelDownload(downloadId);
					removeDownloadLog(bookId, downloadPath);
				} else {
					result = true;
				}
				
			} else {
				if (status == -1) {
					removeDownloadLog(bookId, downloadPath);
				}
			}
		}
       
        return result;
	}
	
	/**
	 * Returns a DownloadManager.STATUS_* value, or -1 when no download has that id.
	 */
	public int getDownloadStatus(long downloadId) {
		int status = -1;
		DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {  
        	status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        } 
        cursor.close();
        return status;
	}
	
	public void removeDownloadLog(int bookId, String downloadPath) {
		DownloadDatabase logdb = new DownloadDatabase(context);
		logdb.deleteRows("filedownlog", "book_id=? and downpath=?", new String[]{String.valueOf(bookId), downloadPath});
		logdb.close();
	}
	
	/**
	 * A null projection returns all columns, and the job id is read at position 5, so the table's
	 * sixth column must be downloadId. When several rows match, only the first is used.
	 */
	public long getDownloadId(int bookId, String downloadPath) {
		long downloadId = -1;
		DownloadDatabase logdb = new DownloadDatabase(context);
		Cursor cursor = logdb.queryRows("filedownlog", null, 
				"book_id=? and downpath=?", new String[]{String.valueOf(bookId), downloadPath}, null, null, null);
		if (cursor.moveToFirst()) {
			downloadId = cursor.getLong(5);
		} 
		cursor.close();
		logdb.close();
		return downloadId;
	}
	
	/**
	 * DownloadManager.remove also cancels a running download and deletes any partial or complete
	 * file.
	 */
	public void cancelDownload(long downloadId) {
		if (downloadManager != null) {
			downloadManager.remove(downloadId);
		}
	}
}
