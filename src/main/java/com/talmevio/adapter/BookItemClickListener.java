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
		
        // Same event rule as BookDetailClickListener.
        if (!adapter.eventCategory.equals("") && !adapter.eventLabel.equals(""))
        	//调Umeng统计--------------------------------------------------------------------------------
			MobclickAgent.onEvent(adapter.context, adapter.eventCategory, adapter.eventLabel);
        //end------------------------------------------------------------------------------------
        
		if (adapter.displayMode == 1) {

			Intent intentx = new Intent();
			intentx.setClass(adapter.context, ReadActivity.class);
			// Uses the same extra keys as the mode 0 branch of CoverClickListener. Here score is
			// bookid, brand is the cover, material is bookurl, name is bid, tags is cid and weight
			// is cm.
			intentx.putExtra("bookid", this.book.getScore());
			intentx.putExtra("name", this.book.getDescription());
			intentx.putExtra("conver", this.book.getCoverUrl());
			intentx.putExtra("owner", this.book.getAuthor());
			intentx.putExtra("bookurl", this.book.getMaterial());
			intentx.putExtra("bid", this.book.getName());
			intentx.putExtra("cid", this.book.getTags());
			intentx.putExtra("cm", this.book.getWeight());
			intentx.putExtra("status", this.book.getNote());
			intentx.putExtra("chapter_count", this.book.getCount());
			// feeType is always "0", and no "cbegin" is sent.
			intentx.putExtra("feeType", "0");
			adapter.context.startActivity(intentx);
		} else {

			Intent intent = new Intent();
			// Same keys as ListenClickListener, with score as bookid and summary as announcer.
			intent.putExtra("bookid", this.book.getScore());
			intent.putExtra("bookname", this.book.getDescription());
			intent.putExtra("bookowner", this.book.getAuthor());
			intent.putExtra("bookannouncer", this.book.getAnnouncer());
			intent.putExtra("bookcover", this.book.getCoverUrl());
			intent.setClass(adapter.context, ListenBookActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
