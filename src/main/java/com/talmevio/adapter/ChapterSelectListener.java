/*
 * Returns the clicked chapter to the BookCardActivity hosting ChapterAdapter: it sets result code
 * 111 with the chapter's name as "cid" and its cover field as "feeType", then finishes that
 * activity.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.BookCardActivity;
import com.talmevio.model.Summary;

class ChapterSelectListener implements View.OnClickListener {

	    final ChapterAdapter adapter;
			
	private final Summary chapter;
	private final int position;
	ChapterSelectListener(ChapterAdapter chapterAdapter, Summary item,
			int position) {
         super();
         this.adapter = chapterAdapter;
	 this.chapter = item;
	 this.position = position;
}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("cid", chapter.getName());
		intent.putExtra("feeType", chapter.getCover());
		// A chapter opens at its start.
		intent.putExtra("begin", 0);
		((BookCardActivity) adapter.context).setResult(111, intent);
		((BookCardActivity)adapter.context).finish();
	}
}
