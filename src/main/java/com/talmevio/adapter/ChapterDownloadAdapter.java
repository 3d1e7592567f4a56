/*
 * Lists the chapters of the book being listened to, highlighting the row whose position equals
 * ListenBookActivity.currentIndex and showing each chapter's download state from its progress
 * value. Rows are recycled through ListenBookHolder tags. Each bind attaches a
 * ListenBookItemListener for the row and a DownloadClickListener for the status view. The
 * MediaDownloader and context are kept in package-visible fields.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.activity.ListenBookActivity;
import com.talmevio.data.Logger;
import com.talmevio.download.MediaDownloader;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

public class ChapterDownloadAdapter extends BaseAdapter {
	private ArrayList<MediaItem> items = null;
	MediaDownloader downloader = null;
	
	Context context = null;
	private LayoutInflater inflater;
	Handler handler;

	public ChapterDownloadAdapter(Context context, MediaDownloader downloader) {
		// The handler is created here with the no-argument Handler constructor, so the adapter
		// must be built on a thread that has a Looper.
		handler = new ChapterDownloadHandler(this);
		
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.downloader = downloader;
	}
	
	private void bindView(ListenBookHolder holder, int position) {
		MediaItem download = items.get(position);
	
		holder.titleText.setText(download.getChapterName());
		// currentIndex is a static field read on every bind, so the highlight follows it only when
		// the list is redrawn.
		if (position == ListenBookActivity.currentIndex) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.v_line));
		}

		holder.layout.setOnClickListener(new ListenBookItemListener(this, position));
		
		Logger.logDebug("DownLoadStatus", "entity.getDownloadStatus()" + download.getProgress());
		// Progress -1 shows the download icon, 0 shows the progress bar, 1 to 99 shows a
		// percentage such as "42%" with no background, and 100 shows the done icon. Any other
		// value leaves both views as the recycled row had them.
		if (download.getProgress() == -1) {
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadText.setVisibility(View.VISIBLE);
			holder.downloadText.setBackgroundResource(R.drawable.list_icn_down);
			holder.downloadText.setText("");
		} else if (download.getProgress() == 0) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.downloadText.setVisibility(View.GONE);
		} else if (download.getProgress() > 0 && download.getProgress() < 100) {
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadText.setVisibility(View.VISIBLE);
			holder.downloadText.setText(download.getProgress() + "%");
			// Clears any icon left on a recycled row from a -1 or 100 state.
			holder.downloadText.setBackground(null);
		} else if (download.getProgress() == 100) {
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadText.setVisibility(View.VISIBLE);	
			holder.downloadText.setText("");
			holder.downloadText.setBackgroundResource(R.drawable.list_icn_done);
		}
		
		holder.downloadText.setOnClickListener(new DownloadClickListener(this, download));
	}
	
	public void setItems(ArrayList<MediaItem> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListenBookHolder holder;

		if (convertView == null) {	
			convertView = inflater.inflate(R.layout.layout_listen_book_item, parent, false);
			
			holder = new ListenBookHolder(this);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.download_item_layout);
			
			holder.titleText = (TextView) convertView.findViewById(R.id.txt_DownLoadDetail_ItemName);
			
			holder.downloadText = (TextView) convertView.findViewById(R.id.txt_DownLoadDetail_DownloadStatus);
			
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.bar_DownLoadDetail);
			convertView.setTag(holder);
		} else {
			holder = (ListenBookHolder) convertView.getTag();
		}
		
		bindView(holder, position);
		return convertView;
	}
}
