/*
 * Lists downloaded chapters as "book - chapter" rows. Each row shows its download state and starts
 * a download when its status view is tapped. A long press toggles the item's score between 0 and
 * 1, and score 1 replaces the status with a delete button. The list passed to setItems is kept by
 * reference, so removeAt also removes the entry from the caller's list.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.download.MediaDownloader;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

/**
 * Adapter for MediaItem downloads. getEnd() holds the state: -1 not started, 0 starting, 1 to 99
 * percent done, 100 finished. getScore() 1 puts the row in delete mode.
 */
public class PlaylistAdapter extends BaseAdapter {
	private ArrayList<MediaItem> items = null;
	MediaDownloader downloader = null;
	
	Context context = null;
	private LayoutInflater inflater;

	public PlaylistAdapter(Context context, MediaDownloader downloader) {		
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.downloader = downloader;
	}
	
	/**
	 * Called after a successful database delete. notifyDataSetInvalidated makes the list re-read
	 * the data, so rebinding creates delete listeners with the shifted positions; for example,
	 * removing index 1 of 3 moves the old index 2 to index 1.
	 */
	void removeAt(int location) {
		items.remove(location);
		notifyDataSetInvalidated();
	}
	
	private void bindView(PlaylistViewHolder holder, int position) {
		MediaItem download = items.get(position);
		String titleStr = download.getBookName() + " - " + download.getChapterName();
		holder.titleView.setText(titleStr);
		// Hidden on every bind because rows are recycled; only score 1 shows it again below.
		holder.actionView.setVisibility(View.GONE);
		
		holder.container.setOnClickListener(new PlaylistItemClickListener(this, download));
		holder.container.setOnLongClickListener(new PlaylistItemLongClickListener(this, download));
		
		// Progress -1 shows the download icon, 0 shows the progress bar, 1 to 99 shows a
		// percentage such as "7%" with no background, and 100 shows the done icon. Other values
		// keep the recycled row's views.
		if (download.getProgress() == -1) {
			holder.progressBar.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setBackgroundResource(R.drawable.list_icn_down);
			holder.statusView.setText("");
		} else if (download.getProgress() == 0) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
		} else if (download.getProgress() > 0 && download.getProgress() < 100) {
			holder.progressBar.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(download.getProgress() + "%");
			holder.statusView.setBackground(null);
		} else if (download.getProgress() == 100) {
			holder.progressBar.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);	
			holder.statusView.setText("");
			holder.statusView.setBackgroundResource(R.drawable.list_icn_done);
		}
		
		// Attached in every state, but DownloadStartClickListener acts only on -1.
		holder.statusView.setOnClickListener(new DownloadStartClickListener(this, download));
		
		// Delete mode is checked last so that it overrides whatever the progress branch showed.
		if (download.getScore() == 1) {
			holder.statusView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.actionView.setVisibility(View.VISIBLE);
			holder.actionView.setOnClickListener(new DeleteItemClickListener(this, download, position));
		}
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
		PlaylistViewHolder holder;

		if (convertView == null) {	
			convertView = inflater.inflate(R.layout.layout_listen_book_item, parent, false);
			
			holder = new PlaylistViewHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.download_item_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_DownLoadDetail_ItemName);
			holder.statusView = (TextView) convertView.findViewById(R.id.txt_DownLoadDetail_DownloadStatus);
			holder.actionView = (TextView) convertView.findViewById(R.id.txt_DownLoadDetail_Delete);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.bar_DownLoadDetail);
			convertView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder) convertView.getTag();
		}
		
		bindView(holder, position);
		return convertView;
	}
}
