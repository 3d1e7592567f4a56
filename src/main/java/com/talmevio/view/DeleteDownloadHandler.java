/*
 * Runs on the dialog's thread and finishes a deletion that a worker started. It shows a toast with
 * a name, tells the dialog's callback, then closes the dialog. The name is read from dialog.book
 * when the message is handled, not when the delete began. Any code other than 0 or 1 gets only the
 * base handling.
 */
package com.talmevio.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DeleteDownloadHandler extends Handler {

	final DeleteDownloadDialog dialog;

	DeleteDownloadHandler(DeleteDownloadDialog deletedownloaddialog)
	{
		super();
			dialog = deletedownloaddialog;
	}

	public void handleMessage(Message msg) {
		// 0 comes from delete-all and names the book (bookName), 1 from delete-one and names the
		// chapter (chapterName).
		switch(msg.what){
		case 0: {
			Toast.makeText(dialog.context, dialog.book.getBookName() + " 删除成功", Toast.LENGTH_SHORT).show();
			dialog.notifyCallback();
			dialog.cancel();
		}
		break;

		case 1: {
			Toast.makeText(dialog.context, dialog.book.getChapterName() + " 删除成功", Toast.LENGTH_SHORT).show();
			dialog.notifyCallback();
			dialog.cancel();
		}
		break;
		}
		super.handleMessage(msg);
	}

}
