/*
 * Opens an ImagePreviewDialog with a font record's note field when its cover image in
 * FontListAdapter is clicked, building a new dialog on each click.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Record;
import com.talmevio.view.ImagePreviewDialog;

class CoverPreviewListener implements View.OnClickListener {

	 final FontListAdapter adapter;
			
	private final Record book;

	CoverPreviewListener(FontListAdapter fontListAdapter, Record item) {
         super();
		 this.adapter = fontListAdapter;
		 this.book = item;
	}

	@Override
	public void onClick(View v) {
		
		ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context,book.getNote());
		dialog.show();
	}
}
