/*
 * Handles the action button of a ranked-list row. After the same optional analytics event as the
 * detail listener, it starts ReadActivity when the adapter's displayMode is 1 and
 * ListenBookActivity for any other value, passing the bound book's fields as extras. The branch
 * matches the button text set in bindView: "阅读" for mode 1 and "听书" otherwise.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.ListenBookActivity;
import com.talmevio.model.Product;
import com.talmevio.read.ReadActivity;
import com.umeng.analytics.MobclickAgent;

class BookItemClickListener implements View.OnClickListener {

	final BookListAdapter adapter;
	private final Product book;

	BookItemClickListener(BookListAdapter adapter, Product book) {

		this.adapter = adapter;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		
        if (!adapter.eventCategory.equals("") && !adapter.eventLabel.equals(""))
        	//调Umeng统计--------------------------------------------------------------------------------
			MobclickAgent.onEvent(adapter.context, adapter.eventCategory, adapter.eventLabel);
        //end------------------------------------------------------------------------------------
        
		if (adapter.displayMode == 1) {

			// displayMode is read from the adapter at click time. A setDisplayMode call made after
			// binding therefore changes which activity opens, even before the rows are redrawn.
			Intent intentx = new Intent();
			intentx.setClass(adapter.context, ReadActivity.class);
			// Uses the same extra keys as the mode 0 branch of CoverClickListener.
			intentx.putExtra("bookid", this.book.getBookId());
			intentx.putExtra("name", this.book.getBookName());
			intentx.putExtra("conver", this.book.getCoverUrl());
			intentx.putExtra("owner", this.book.getAuthor());
			intentx.putExtra("bookurl", this.book.getBookUrl());
			intentx.putExtra("bid", this.book.getBid());
			intentx.putExtra("cid", this.book.getCid());
			intentx.putExtra("cm", this.book.getCm());
			intentx.putExtra("status", this.book.getNote());
			intentx.putExtra("chapter_count", this.book.getCount());
			// feeType is always the string "0" here, whereas CoverClickListener forwards the value
			// stored in the history record.
			intentx.putExtra("feeType", "0");
			adapter.context.startActivity(intentx);
		} else {

			Intent intent = new Intent();
			// Same keys as ListenClickListener.
			intent.putExtra("bookid", this.book.getBookId());
			intent.putExtra("bookname", this.book.getBookName());
			intent.putExtra("bookowner", this.book.getAuthor());
			intent.putExtra("bookannouncer", this.book.getAnnouncer());
			intent.putExtra("bookcover", this.book.getCoverUrl());
			intent.setClass(adapter.context, ListenBookActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
