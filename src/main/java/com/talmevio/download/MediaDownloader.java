/*
 * downloadMedia finds or enqueues a chapter's job, then polls its status ten times a second and
 * reports to the DownloadListener. It returns only when the job succeeds, fails or is no longer
 * known to DownloadManager, so it holds the calling thread for the whole download. isDownloaded
 * and deleteMedia find the finished file through findMediaPath, which checks the same two folders
 * that downloadMedia chooses between. A status of -1 means DownloadManager has no such job, and
 * both isDownloaded and the polling loop then delete the matching log row.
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
import com.talmevio.model.MediaItem;
import com.talmevio.tools.FileNames;

import java.io.File;

/**
 * Fetches chapter audio as "<name>.mp3" through the system DownloadManager. Each job is recorded
 * in "filedownlog" under book id plus URL, so later calls keep tracking the same job instead of
 * enqueuing a new one, unless that job has failed.
 */
public class MediaDownloader {
	private Context context;
	private DownloadListener listener = null;
	/**
	 * The system download service, used to enqueue, query and remove jobs.
	 */
	private DownloadManager downloadManager;
	
	public MediaDownloader(Context context) {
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
	 * Integer math truncates: 512 of 2048 bytes gives 25. Sizes are read as long, and a total not
	 * known yet (-1 or 0) gives 0.
	 */
	public int getDownloadPercent(long downloadId) {
		long total_bytes = -1;
		long current_bytes = -1;
		int percent = -1;
		DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // When no row matches the id, both sizes stay at -1 and the result is 0.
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
	
	/**
	 * True only when the logged job is SUCCESSFUL and its .mp3 file exists in either folder. A
	 * missing file removes the job and its log row, so the next downloadMedia enqueues it again. A
	 * job unknown to DownloadManager loses its log row, while a pending, running or failed job
	 * returns false and keeps its row.
	 */
	public boolean isDownloaded(int bookId, String downloadPath) {
		boolean result = false;
		String fileName = FileNames.toFileName(downloadPath) + ".mp3";
		long downloadId = getDownloadId(bookId, downloadPath);
		if (downloadId != -1) {
			int status = getDownloadStatus(downloadId);
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				if (findMediaPath(fileName) == null) {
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
	 * MediaItem fields map onto columns: id to book_id, bookName to book_name, chapterName to
	 * media_chaptername, kind to media_chapter, and url to downpath.
	 */
	public void saveDownloadLog(MediaItem msg, long downloadId) {
		DownloadDatabase logdb = new DownloadDatabase(context);
		ContentValues values = new ContentValues();
    	values.put("book_id", msg.getId());
    	values.put("book_name", msg.getBookName());
    	values.put("media_chaptername", msg.getChapterName());
    	values.put("media_chapter", msg.getKind());
    	values.put("downpath", msg.getUrl());
    	// book_id and downpath form the pair that getDownloadId and removeDownloadLog match on.
    	values.put("downloadId", downloadId);
    	logdb.insertRow("filedownlog", values);
    	logdb.close();
	}
	
	/**
	 * Deletes every row for the book id and URL, duplicates included.
	 */
	public void removeDownloadLog(int bookId, String downloadPath) {
		DownloadDatabase logdb = new DownloadDatabase(context);
		logdb.deleteRows("filedownlog", "book_id=? and downpath=?", new String[]{String.valueOf(bookId), downloadPath});
		logdb.close();
	}
	
	/**
	 * A null projection returns all columns, and the job id is read at position 5, so downloadId
	 * must be the table's sixth column. When several rows match, only the first is used.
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
	
	/**
	 * Deletes only the file found first by findMediaPath and leaves the log row in place. A later
	 * isDownloaded then sees a successful job with no file and clears that job.
	 */
	public void deleteMedia(String downloadPath) {
		String fileName = FileNames.toFileName(downloadPath) + ".mp3";
		String filePath = findMediaPath(fileName);
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	/**
	 * The context parameter is used only for the app-folder destination. Every other step uses the
	 * constructor's context.
	 */
	public void downloadMedia(Context context, MediaItem msg) {
		String downloadPath = msg.getUrl();
		String fileName = FileNames.toFileName(downloadPath) + ".mp3";
		long downloadId = getDownloadId(msg.getId(), downloadPath);
		// A logged job that failed is dropped, so a retry enqueues the download again.
		if (downloadId != -1 && getDownloadStatus(downloadId) == DownloadManager.STATUS_FAILED) {
			removeDownloadLog(msg.getId(), downloadPath);
			downloadId = -1;
		}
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
			// Logger.logDebug has an empty body, so this line only builds the string.
			Logger.logDebug("downPath","dirType:" + Environment.getExternalStorageDirectory().getPath());
			 // The two destinations match the two folders that findMediaPath checks, in the same
			 // order.
			 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
				request.setDestinationInExternalPublicDir("/mbreader/media/", fileName);
			 } else {
				request.setDestinationInExternalFilesDir(context, "/media/", fileName);
			 }
			downloadId = downloadManager.enqueue(request);
			// The log row also stores the chapter details from msg, and later calls track this id
			// instead of enqueuing again.
			saveDownloadLog(msg, downloadId);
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
				removeDownloadLog(msg.getId(), downloadPath);
				done = true;
			}
		}
	}
	
	/**
	 * Checks the public mbreader/media folder, then the app's external "media" folder. Returns
	 * null unless a regular file of that name exists.
	 */
	public String findMediaPath(String fileName) {
		String downloadPath = null;
		File file = new File(Environment.getExternalStoragePublicDirectory("/mbreader/media/") + File.separator + fileName);
		if (file.exists() && (!file.isDirectory())) {
			downloadPath = file.getAbsolutePath();
		} else {
			file = new File(context.getExternalFilesDir("/media/")
					 + File.separator + fileName);
			if (file.exists() && (!file.isDirectory())) {
				downloadPath = file.getAbsolutePath();
			} 
		}
		return downloadPath;
	}
	/**
	 * Replaces any earlier listener. With null, no progress is reported.
	 */
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
}
