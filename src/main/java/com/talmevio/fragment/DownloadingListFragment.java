/*
 * Lists unfinished downloads and refreshes them while the screen is visible. onCreateView finds
 * the views, and onActivityCreated builds the downloader and the adapter. onResume then sets
 * polling and starts a DownloadingLoader thread, which calls queryDownloads, stores the result in
 * items and posts DownloadingShowTask so that showDownloads runs on the handler's thread. onPause
 * clears polling to end that loop. items is written by the loader thread and read on the UI
 * thread.
 */
package com.talmevio.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.adapter.PlaylistAdapter;
import com.talmevio.database.DownloadDatabase;
import com.talmevio.download.MediaDownloader;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

/**
 * 正在下载: the filedownlog rows whose DownloadManager job has not finished yet. DownloadingLoader
 * polls them every second while the fragment is resumed and posts each result to the handler.
 */
public class DownloadingListFragment extends Fragment {
	private View rootView;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	ListView listView;
	PlaylistAdapter adapter;
	/**
	 * Null until the first load, so showDownloads must not run before the loader has set it.
	 */
	ArrayList<MediaItem> items = null;
	MediaDownloader downloader = null;
	Context context;
	boolean polling = false;
	Handler handler = new DownloadingListHandler(this);

	/**
	 * Font rows (book_id 0 or below), finished jobs and jobs DownloadManager no longer knows are
	 * left out. A running job gets its percentage, a failed one -1, a pending or paused one 0.
	 */
	final ArrayList<MediaItem> queryDownloads() {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		DownloadDatabase db = new DownloadDatabase(context);
		Cursor cursor = db.queryRows("filedownlog", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			// Column 5 holds the DownloadManager id; columns 0 to 4 are id, book name, chapter
			// name, kind and url.
			long downloadId = cursor.getLong(5);
			if (cursor.getInt(0) <= 0) {
				continue;
			}
			int status = downloader.getDownloadStatus(downloadId);
			if (status == -1 || status == DownloadManager.STATUS_SUCCESSFUL) {
				continue;
			}
			MediaItem item = new MediaItem();
			item.setId(cursor.getInt(0));
			item.setBookName(cursor.getString(1));
			item.setChapterName(cursor.getString(2));
			item.setKind(cursor.getInt(3));
			item.setUrl(cursor.getString(4));
			if (status == DownloadManager.STATUS_RUNNING) {
				item.setProgress(downloader.getDownloadPercent(downloadId));
			} else if (status == DownloadManager.STATUS_FAILED) {
				item.setProgress(-1);
			} else {
				item.setProgress(0);
			}
			list.add(item);
		}
		// On an empty table the loop never runs and an empty list comes back, which showDownloads
		// turns into the empty panel.
		cursor.close();
		db.close();
		return list;
	}

	final void showDownloads() {
		// The loading panel hides on the first result and stays hidden on later polls.
		loadingLayout.setVisibility(View.GONE);
		if (items.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		downloader = new MediaDownloader(context);
		adapter = new PlaylistAdapter(context, downloader);
		// listView comes from onCreateView, which runs before this; the adapter shares the
		// downloader that queryDownloads uses.
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fg_download_list, null);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty);
		listView = (ListView) rootView.findViewById(R.id.listview);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set before the thread starts, because the loader checks it at the top of each loop.
		polling = true;
		new Thread(new DownloadingLoader(this)).start();
	}

	@Override
	public void onPause() {
		polling = false;
		super.onPause();
	}
}
