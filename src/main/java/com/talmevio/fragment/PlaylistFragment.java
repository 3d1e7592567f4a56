/*
 * Shows stored entries of type 5 as a list with their download progress. onActivityCreated sets up
 * an empty list, the downloader and the adapter. Each onResume starts a thread that runs
 * queryItems and then refreshDownloadState. View changes reach the handler's thread as
 * PlaylistHandler messages: 1 when the list is replaced and 2 when progress changed. The
 * downloader reports back through onProgress, which edits one item and posts message 2.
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
import com.talmevio.download.DownloadListener;
import com.talmevio.download.MediaDownloader;
import com.talmevio.data.Logger;
import com.talmevio.database.BookDatabase;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

public class PlaylistFragment extends Fragment implements DownloadListener {
	private View rootView;

	ListView listView;
	RelativeLayout emptyView;
	PlaylistAdapter adapter;
	ArrayList<MediaItem> items = null;

	/** 下载管理器 */
	private MediaDownloader downloader = null;

	/** 上下文 */
	private Context context = null;

	/**
	 * Bound to the Looper of the thread that constructs the fragment, which is where
	 * PlaylistHandler runs its view updates.
	 */
	Handler handler = new PlaylistHandler(this);

	/**
	 * 从数据库查询类型为 5 的条目
	 */
	final ArrayList<MediaItem> queryItems() {
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();

		BookDatabase db = new BookDatabase(getActivity());
		Cursor cur = db.queryBooksByType(5);
		// The first row is read before the loop and the rest inside it, so an empty cursor gives
		// an empty list. Columns are read by position: id, book name, chapter name, url, kind.
		if (cur.moveToFirst()) {
			// Logs the first row only.
			Logger.logDebug(
					"cur",
					cur.getInt(0) + cur.getString(1) + cur.getString(2)
							+ cur.getString(3) + cur.getString(4));
			MediaItem item = new MediaItem();
			item.setId(cur.getInt(0));
			item.setBookName(cur.getString(1));
			item.setChapterName(cur.getString(2));
			item.setUrl(cur.getString(3));
			item.setKind(cur.getInt(4));
			items.add(item);

			while (cur.moveToNext()) {
				MediaItem sub = new MediaItem();
				sub.setId(cur.getInt(0));
				sub.setBookName(cur.getString(1));
				sub.setChapterName(cur.getString(2));
				sub.setUrl(cur.getString(3));
				sub.setKind(cur.getInt(4));
				items.add(sub);
			}
		}

		db.close();

		return items;
	}

	/**
	 * onActivityCreated calls this with the freshly created empty list, so the empty view shows
	 * until message 1 arrives.
	 */
	private void updateListView() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		// The adapter gets the same downloader that reports progress to this fragment.
		adapter = new PlaylistAdapter(getActivity(), downloader);
		adapter.setItems(items);
		listView.setAdapter(adapter);

		// The list is made visible first and is hidden again only when there is nothing to show.
		if (items.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns without doing anything if items is null, the downloader is null or the list is
	 * empty. Each entry gets progress 100 if it is downloaded, otherwise -1.
	 */
	final void refreshDownloadState() {
		if (items == null) {
			return;
		}

		if (downloader == null) {
			return;
		}

		if (items.size() == 0) {
			return;
		}

		// Walks from the last item to the first. Each item's progress comes only from
		// isDownloaded, so any earlier running progress is overwritten with 100 or -1.
		for (int i = items.size() - 1; i >= 0; i--) {
			MediaItem item = items.get(i);
			if (downloader.isDownloaded(item.getId(), item.getUrl())) {
				item.setProgress(100);
			} else {
				item.setProgress(-1);
			}
		}

		// Message 2 only redraws rows and does not hand the adapter a new list.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onProgress(String strId, int state, int progress) {
		MediaItem item = null;

		// Entries are matched by their url, not by id.
		for (int i = 0, size = items.size(); i < size; i++) {
			item = items.get(i);
			if (item.getUrl().equals(strId)) {
				break;
			}
			// Cleared on each miss, so a loop with no match ends with item null and the callback
			// is ignored.
			item = null;
		}

		if (item == null) {
			return;
		}

		// 状态 4 和 1 不更新进度
		if (state != DownloadManager.STATUS_PAUSED && state != DownloadManager.STATUS_PENDING) {
			// Running and successful copy the reported progress, and failed goes to -1 like a
			// not-downloaded entry. Any other state leaves progress unchanged.
			if (state == DownloadManager.STATUS_RUNNING) {
				item.setProgress(progress);
			} else if (state == DownloadManager.STATUS_SUCCESSFUL) {
				item.setProgress(progress);
			} else if (state == DownloadManager.STATUS_FAILED) {
				item.setProgress(-1);
			}
		}

		// Posted even when the state changed nothing.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// rootView must already be set by onCreateView. The empty list lets updateListView and the
		// handler work before the first load finishes.
		items = new ArrayList<MediaItem>();
		listView = (ListView) rootView.findViewById(R.id.listView);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);

		downloader = new MediaDownloader(getActivity());
		// Registers this fragment for onProgress callbacks.
		downloader.setListener(this);

		updateListView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent and kept so onActivityCreated can look up its children.
		rootView = inflater.inflate(R.layout.activity_history, null);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads on every resume, on a new thread because it reads the database.
		new Thread(new LoadItemsTask(this)).start();
	}

}
