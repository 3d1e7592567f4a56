/*
 * Deletes files under the "mbreader" folder of the storage path that PathResolver returns.
 * cleanMediaCache walks that tree, and deleteDownloadDbs removes the two database files. Only
 * files are deleted, never folders.
 */
package com.talmevio.data;

import android.content.Context;

import java.io.File;

public class StorageCleaner {
	private Context context;
	private final String bookDbName = "BOOKS.db";
	private final String fileDownloadDbName = "FILEDOWNLOADS.db";
	/**
	 * 递归删除目录下的 png/jpg 图片，data 或 card 目录中的文件全部删除
	 * @param dir 将要清理的文件目录
	 */
	private void deleteMediaFiles(File dir) {
	    // A path that is missing or is not a directory is left alone. listFiles returns null on an
	    // I/O error, which is also skipped.
	    if (dir.isDirectory()) {
	        File[] files = dir.listFiles();
	        if (files != null) {
		        for (int i = files.length - 1; i >= 0; i--) {
		        	File file = files[i];
		        	if (file.isDirectory()) {
		        		deleteMediaFiles(file);
		        	} else if (file.isFile()) {
		        		// The test is on the parent folder's name, trimmed and lowercased. For
		        		// example, mbreader/Data/x.txt is deleted whatever its type, while
		        		// mbreader/x.txt is kept. In other folders only names ending in .png or
		        		// .jpg go, in any case, such as cover.JPG.
		        		if (dir.getName().trim().toLowerCase().equals("data") || dir.getName().trim().toLowerCase().equals("card")) {
		        			file.delete();
		        		} else {
		        			String fileName = file.getName();
			        		if (fileName.trim().toLowerCase().endsWith(".png") || fileName.trim().toLowerCase().endsWith(".jpg")){
			        			file.delete();
			        		}
		        		}
		        	}
		        }
	        }
	    }
	}
	
	public StorageCleaner (Context context) {
		this.context = context;
	}
	
	public void deleteDownloadDbs() {
		PathResolver resolver = new PathResolver(context);
		String storagePath = resolver.getStoragePath();
		File app_path = new File(storagePath + "/mbreader");
		File bookDb = new File(storagePath + "/mbreader" + "/" + bookDbName);
		File fileDownloadDb = new File(storagePath + "/mbreader" + "/" + fileDownloadDbName);
		if ((!app_path.exists())) {
			return;
		}
		// When BOOKS.db is absent the method returns early, so FILEDOWNLOADS.db is deleted only
		// when BOOKS.db is there as well.
		if (bookDb.exists()) {
			bookDb.delete();
		} else {
			return;
		}
		if (fileDownloadDb.exists()) {
			fileDownloadDb.delete();
		}
	}
	
	public void cleanMediaCache() {
		PathResolver resolver = new PathResolver(context);
		String storagePath = resolver.getStoragePath();
		File media_path = new File(storagePath + "/mbreader/");
		deleteMediaFiles(media_path);
	}
}
