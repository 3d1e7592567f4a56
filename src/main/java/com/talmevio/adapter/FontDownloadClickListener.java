/*
 * Handles a click on a font row's download status by starting a new thread that runs
 * ApplyFontRunnable for that record, so FontDownloader.downloadFont is called off the UI thread.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Record;

class FontDownloadClickListener implements View.OnClickListener {

	    final FontListAdapter adapter;
			
	private final Record book;

	FontDownloadClickListener(FontListAdapter fontListAdapter,
            Record item) {
     super();
     this.adapter = fontListAdapter;
     this.book = item;
}

	@Override
	public void onClick(View v) {
		Thread thread = new Thread(new ApplyFontRunnable(this, book));
		thread.start();
	}
}
