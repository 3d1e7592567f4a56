/*
 * Shows a chapter list in which each row is a single text view holding the chapter's author field
 * and a corner icon chosen by its cover field. getView inflates chapter_item2 once per row view
 * and stores a ChapterHolder as its tag, and bindView then fills that holder for the position. A
 * click on the text passes the chapter to ChapterSelectListener, which returns it to the hosting
 * BookCardActivity. No rows appear until setChapters supplies a list, because getCount returns 0
 * before then.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.model.Summary;

import java.util.ArrayList;

public class ChapterAdapter extends BaseAdapter {
	
	private ArrayList<Summary> chapters = null;
	private LayoutInflater inflater;
   
	Context context = null;

	public ChapterAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	
	}

	@SuppressWarnings("deprecation")
	private void bindView(ChapterHolder holder, int position) {
		 Summary item = chapters.get(position);
		holder.nameText.setText(" " + item.getAuthor());
		 String feeType = item.getCover();
		
		 // setCompoundDrawables draws with the drawable's own bounds, so both icons get bounds
		 // from their minimum size first; otherwise their bounds would stay zero-sized.
		 Drawable drawable1 = context.getResources().getDrawable(
     	          R.drawable.icon_corner3);
		 drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
     	  Drawable drawable2 = context.getResources().getDrawable(
     	          R.drawable.icon_corner4);
     	 drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
     	// Only a fee type of exactly "0" gets icon_corner3. A null or any other value gets
     	// icon_corner4.
     	if (feeType != null && feeType.equals("0") ) {
     		holder.nameText.setCompoundDrawables(drawable1, null, null, null); 
     		
     	 
     	} else {
     		holder.nameText.setCompoundDrawables(drawable2, null, null, null); 
     	}
			
         holder.nameText.setOnClickListener(new ChapterSelectListener(this, item, position));
			
		
		
	
	}
	

	public void setChapters(ArrayList<Summary> chapters) {
			// Keeps a shallow copy, so later edits to the caller's list are not shown until
			// setChapters runs again; the argument must not be null.
			this.chapters = (ArrayList<Summary>) chapters.clone();
	}

	
	@Override
	public int getCount() {
		return (chapters == null) ? 0 : chapters.size();
	}

	@Override
	public Object getItem(int arg0) {
		return chapters.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chapter_item2, parent, false);
			
			holder = new ChapterHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv);
			
			
	
			convertView.setTag(holder);
		} else {
			holder = (ChapterHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

}
