/*
 * Lists downloadable fonts: getView inflates download_item once per row view and keeps its views
 * in a FontHolder tag, and bindView fills them from the Record at that position. The cover loads
 * through the image cache and opens a preview when clicked. The status text shows progress, a
 * loaded state or a download button, chosen by the record's min value. Only the download button
 * gets a listener, and it reaches the constructor's FontDownloader through ApplyFontRunnable.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.download.FontDownloader;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.model.Record;

import java.util.ArrayList;

public class FontListAdapter extends BaseAdapter {
	
	private ArrayList<Record> books = null;
	private LayoutInflater inflater;
	 
	Context context = null;
	FontDownloader listener = null;
	
	public FontListAdapter(Context context, FontDownloader listener) {
		this.context = context;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	
	}

	@SuppressWarnings("deprecation")
	private void bindView(FontHolder holder, int position) {
		 Record item = books.get(position);
		 // Gray is set first so that a recycled row which showed white progress text goes back to
		 // gray; the progress branch then overrides it.
		 holder.statusText.setTextColor(context.getResources().getColor(R.color.gray_b2));
		 			 
		holder.titleText.setText(item.getLabel());
		holder.sizeText.setText("大小：" + item.getCount() + "KB");
		holder.countText.setText("下载次数：" + item.getOffset());
		// The record's kind is the image source, decoded as RGB_565, with the data ImageCache's
		// placeholder bitmap passed as the placeholder.
		ImageCache.getInstance().displayImage(holder.coverImage, item.getKind(),  Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		holder.coverImage.setOnClickListener(new CoverPreviewListener(this, item));
		int status = item.getMinValue();
		// Only the download branch sets a listener, so a recycled row drops its old one first.
		holder.statusText.setOnClickListener(null);
		// Status 2 shows progress taken from the max value: for example, a max value of 45 gives
		// "45%" in white on a transparent background.
		if (status == 2) {
			holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
			holder.statusText.setText(item.getMaxValue() +"%");
			holder.statusText.setBackgroundResource(R.color.transparent);
		} else if (status == 8) {
			holder.statusText.setText("已加载");
			holder.statusText.setBackgroundResource(R.drawable.text_bgcolor);
		} else {
			holder.statusText.setText("下载");
			holder.statusText.setBackgroundResource(R.drawable.edit_bgcolor);
			holder.statusText.setOnClickListener(new FontDownloadClickListener(this, item));
		}
		
	}
	

	public void setBooks(ArrayList<Record> books) {
		// Stores the caller's list itself rather than a copy, so later getCount and getView calls
		// read any changes made to it.
		this.books = books;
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
		FontHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_item, parent, false);
			
			holder = new FontHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.txt_size);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_down_nums);
			holder.statusText = (TextView) convertView.findViewById(R.id.txt_status);
			holder.coverImage = (ImageView)convertView.findViewById(R.id.imgCover);
			convertView.setTag(holder);
		} else {
			holder = (FontHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

}
