/*
 * Worker-thread body for deleting the dialog's single target. It creates the shared downloader if
 * needed, then removes the target's log entry, cancels its download, deletes its media and sends
 * message 1.
 */
package com.talmevio.view;

import com.talmevio.download.MediaDownloader;

class DeleteBookRunnable implements Runnable {

	final DeleteDownloadDialog dialog;

	DeleteBookRunnable(DeleteDownloadDialog deletedownloaddialog)
	{
	    dialog = deletedownloaddialog;
	}

	@Override
	public void run() {
		if(dialog.downloader==null){
			dialog.downloader = new MediaDownloader(dialog.context);
		}
		dialog.downloader.removeDownloadLog(dialog.book.getId(), dialog.book.getUrl());
		dialog.downloader.cancelDownload(dialog.book.getDownloadId());
		dialog.downloader.deleteMedia(dialog.book.getUrl());
		dialog.handler.sendEmptyMessage(1);
	}

}
