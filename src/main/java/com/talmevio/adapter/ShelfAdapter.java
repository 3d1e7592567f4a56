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
 * Shelf list. Each row's author view acts as a delete button.
 */
public class ShelfAdapter extends BaseAdapter {
	
	private BookSelectListener listener = null;
	private ArrayList<MediaItem> books = null;
	private LayoutInflater inflater;
	
	
	Context context = null;

	public ShelfAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	
	}

	private void bindView(ListenHolder holder, int position) {
		 MediaItem item = books.get(position);
		 // Visibility, text and background are reset on each bind, so a recycled row never keeps
		 // an earlier state.
		 holder.authorView.setVisibility(View.VISIBLE);
		 holder.authorView.setText("");
		 holder.authorView.setBackgroundResource(R.drawable.close);
		holder.titleView.setText(item.getBody());
		// Delete is reported through notifyDelete and does not remove the book here.
		holder.authorView.setOnClickListener(new ShelfDeleteListener(this, item));
		ListenBookClickListener cl = new ListenBookClickListener(this, item);
		holder.layout.setOnClickListener(cl);
		
		
	}
	
	public void setListener(BookSelectListener listener) {
         this.listener = listener;
   }
	
	/**
	 * With no listener set, delete clicks are ignored.
	 */
	public void notifyDelete(MediaItem book) {
        if (listener != null) {
            listener.onBookSelected(book);       
        }
     }

	/**
	 * A null list is ignored and the previous books are kept. The copy is shallow.
	 */
	public void setBooks(ArrayList<MediaItem> books) {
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
		// The id is the position, so ids are not stable.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListenHolder holder = null;
		if (convertView == null) {
			// Passing false lets the parent's layout params apply without attaching the row.
			convertView = inflater.inflate(R.layout.hbook_item, parent, false);
			
			holder = new ListenHolder(this);
	   		
			 holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rllistenbook);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.authorView = (TextView) convertView.findViewById(R.id.txt_author);
			convertView.setTag(holder);
		} else {
			holder = (ListenHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

}
