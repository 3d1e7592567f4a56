/*
 * Lists a book's downloaded chapters in hbook_item rows whose views are cached in a
 * DownloadedChapterHolder tag. A click on a row's delete view goes through
 * DownloadedChapterDeleteListener to notifyDelete, which hands the item to the
 * DeleteRequestListener set by setListener. The adapter never removes the item itself, so its list
 * changes only when setBooks receives a new one. A click on the row layout goes to
 * ListenBookClickListener.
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

import java.util.ArrayList;

/**
 * Downloaded chapters of one book. Each row's txt_author view is its delete button.
 */
public class DownloadedChapterAdapter extends BaseAdapter {
	
	private DeleteRequestListener listener = null;
	private ArrayList<MediaItem> books = null;
	private LayoutInflater inflater;
	
	
	Context context = null;

	public DownloadedChapterAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	
	}

	private void bindView(DownloadedChapterHolder holder, int position) {
		 MediaItem item = books.get(position);
		 // The delete view is reset on every bind (made visible, cleared of text and given the
		 // close background), so recycled rows all show the same delete button.
		 holder.deleteButton.setVisibility(View.VISIBLE);
		 holder.deleteButton.setText("");
		 holder.deleteButton.setBackgroundResource(R.drawable.close);
		holder.titleView.setText(item.getChapterName());
		holder.deleteButton.setOnClickListener(new DownloadedChapterDeleteListener(this, item));
		holder.layout.setOnClickListener(new ListenBookClickListener(this, item));
		
		
	}
	
	public void setListener(DeleteRequestListener listener) {
         this.listener = listener;
   }
	
	public void notifyDelete(MediaItem book) {
        // If no listener has been set, a delete click does nothing.
        if (listener != null) {
            listener.onDeleteRequested(book);       
        }
     }

	public void setBooks(ArrayList<MediaItem> books) {
		// Null is ignored and the old list is kept; otherwise a shallow copy is stored.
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
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadedChapterHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hbook_item, parent, false);
			
			holder = new DownloadedChapterHolder(this);
	   		
			 holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rllistenbook);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.txt_author);
			convertView.setTag(holder);
		} else {
			holder = (DownloadedChapterHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

}
