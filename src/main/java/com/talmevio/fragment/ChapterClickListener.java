/*
 * Handles taps on the chapter list header's previous and next panels. It takes the chapter at
 * currentIndex or nextIndex, puts its name as "cid", its cover as "feeType" and begin 0 into a
 * result intent with code 111, and finishes the host. The owner's context must be a
 * BookCardActivity.
 */
package com.talmevio.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talmevio.R;
import com.talmevio.activity.BookCardActivity;
import com.talmevio.model.Summary;

class ChapterClickListener implements OnClickListener{
	final ChapterListFragment owner;
	ChapterClickListener(ChapterListFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.previous_panel) {
			Summary book = owner.chapters
					.get(owner.currentIndex);
			Intent intent = new Intent();
			intent.putExtra("cid", book.getName());
			intent.putExtra("feeType", book.getCover());
			intent.putExtra("begin", 0);
			((BookCardActivity) owner.context).setResult(111, intent);
			((BookCardActivity) owner.context).finish();
		} else if (v.getId() == R.id.next_panel) {
			Summary book = owner.chapters
					.get(owner.nextIndex);
			Intent intent = new Intent();
			intent.putExtra("cid", book.getName());
			intent.putExtra("feeType", book.getCover());
			intent.putExtra("begin", 0);
			((BookCardActivity) owner.context).setResult(111, intent);
			((BookCardActivity) owner.context).finish();
		}
	}
}
