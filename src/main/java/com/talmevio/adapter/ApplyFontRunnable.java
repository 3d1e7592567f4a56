/*
 * Runs on the thread that FontDownloadClickListener starts and passes a font record to the list's
 * FontDownloader.downloadFont with the record's name and an index: six built-in labels map to -1
 * through -6, and any other label gives 0.
 */
package com.talmevio.adapter;

import com.talmevio.model.Record;

class ApplyFontRunnable implements Runnable {

	    final FontDownloadClickListener parent;
			
	private final Record book;

	ApplyFontRunnable(FontDownloadClickListener fontDownloadClickListener,
            Record item) {
     super();
     this.parent = fontDownloadClickListener;
     this.book = item;
}

	@Override
	public void run() {
		// If FontListAdapter was built without a FontDownloader, the run does nothing.
		if (parent.adapter.listener != null) {
			// built-in fonts are passed as negative indexes
			int fontIndex = 0;
			if (book.getLabel().equals("微软雅黑默认版")) {
				fontIndex = -1;
			} else if (book.getLabel().equals("迷你简南宫")) {
				fontIndex = -2;
			} else if (book.getLabel().equals("北魏楷体")) {
				fontIndex = -3;
			} else if (book.getLabel().equals("新古隶coure点阵宋体")) {
				fontIndex = -4;
			} else if (book.getLabel().equals("MYuppy（全字符）")) {
				fontIndex = -5;
			} else if (book.getLabel().equals("浪漫雅圆")) {
				fontIndex = -6;
			}
			parent.adapter.listener.downloadFont(parent.adapter.context, fontIndex, book.getName());
		}
	}
}
