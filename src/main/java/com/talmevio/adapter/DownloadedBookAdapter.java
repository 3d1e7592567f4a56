/*
 * Lists downloaded books. getView inflates book_item once per row view and caches its layout and
 * three text views in a DownloadedBookHolder tag, and bindView fills them from the MediaItem at
 * that position. A click on the row opens DownLoadListActivity for that book through
 * BookOpenListener. Rows appear only after setBooks supplies a list, because getCount returns 0
 * before then.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.model.MediaItem;
import com.talmevio.model.MediaBook;

import java.util.ArrayList;

public class DownloadedBookAdapter extends BaseAdapter {
	
	private ArrayList<MediaItem> books = null;
	private LayoutInflater inflater;
   
	Context context = null;

	public DownloadedBookAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	
	}

	@SuppressWarnings("deprecation")
	private void bindView(DownloadedBookHolder holder, int position) {
		 MediaItem item = books.get(position);
		 MediaBook mediaBook = item.getMediaBook();
		 if (mediaBook != null) {
			 // Count text is only set when a mediaBook exists, e.g. a count of 12 shows "集数：12".
			 holder.countText.setText("集数：" + mediaBook.getCount());
		 } else {
			 // A recycled row must not keep the count of the book it showed before.
			 holder.countText.setText("");
		 }
		
		holder.titleText.setText(item.getBookName());
		holder.downloadText.setText("已下载：" + item.getFlags());
		// A new listener replaces the old one on every bind, so a recycled view opens the book
		// that is now bound to it.
		holder.layout.setOnClickListener(new BookOpenListener(this, item));
		
	}
	

	public void setBooks(ArrayList<MediaItem> books) {
		// A null list is ignored and the previous list is kept; otherwise a shallow copy is
		// stored, so the caller's later edits don't show until setBooks runs again.
		if (books != null) {
			this.books = (ArrayList<MediaItem>) books.clone();
		}
	}

	
	@Override
	public int getCount() {
		return (books == null) ? 0 : books.size();
	}

	@Override
	public Object getItem(int arg0) {
		return books.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are positions only, so they do not stay with an item when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadedBookHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.book_item, parent, false);
			
			holder = new DownloadedBookHolder(this);
	   		holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout_book);
			holder.titleText = (TextView) convertView.findViewById(R.id.book_name);
			holder.countText = (TextView) convertView.findViewById(R.id.book_chapter_total_count);
			holder.downloadText  = (TextView) convertView.findViewById(R.id.txt_result);
			convertView.setTag(holder);
		} else {
			holder = (DownloadedBookHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

}
