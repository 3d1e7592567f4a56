/*
 * Worker-thread body for deleting every download of the dialog's book. For each row that
 * loadDownloads returns, it removes the log entry, cancels the download and deletes the media
 * file. It then sends message 0 so that the dialog's handler finishes the work on its own thread.
 */
package com.talmevio.view;

import java.util.ArrayList;

import com.talmevio.download.MediaDownloader;
import com.talmevio.model.MediaItem;

class DeleteAllRunnable implements Runnable {

	final DeleteDownloadDialog dialog;

	DeleteAllRunnable(DeleteDownloadDialog deletedownloaddialog)
	{
	    dialog = deletedownloaddialog;
	}

	@Override
	public void run() {
		if(dialog.downloader==null){
			dialog.downloader = new MediaDownloader(dialog.context);
		}
		ArrayList<MediaItem> downMsgs = dialog.loadDownloads();
		// With no rows there is nothing to delete, but message 0 still closes the dialog.
		if(downMsgs==null)
			downMsgs = new ArrayList<MediaItem>();
		for(int i=downMsgs.size()-1;i>=0;--i){
			MediaItem down = downMsgs.get(i);
			dialog.downloader.removeDownloadLog(down.getId(), down.getUrl());
			dialog.downloader.cancelDownload(down.getDownloadId());
			dialog.downloader.deleteMedia(down.getUrl());
		}
		dialog.handler.sendEmptyMessage(0);
	}

}
