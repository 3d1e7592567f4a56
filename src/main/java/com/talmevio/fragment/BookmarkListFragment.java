/*
 * Lists bookmark rows loaded from the database on a background thread. onActivityCreated finds the
 * views, opens the database helper and starts LoadBookmarksRunnable, which fills books and sends
 * message 1 to the handler. BookmarkListHandler then calls showBooks on the handler's thread,
 * which binds an adapter or shows the empty panel.
 */
package com.talmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.adapter.BookmarkListAdapter;
import com.talmevio.model.Setting;
import com.talmevio.database.BookDatabase;

import java.util.ArrayList;

public class BookmarkListFragment extends Fragment {

	private ListView listView;
	private RelativeLayout emptyPanel;

	private BookmarkListAdapter adapter;

	ArrayList<Setting> books = null;
	BookDatabase dbHelper;

	/**
	 * 1 lists every type 3 row, 2 only the current book's; onCreate replaces this default from the
	 * arguments.
	 */
	int mode = 2;

	private View rootView;
	
	/**
	 * Made when the fragment is constructed, so messages are handled on that thread's looper.
	 */
	Handler handler = new BookmarkListHandler(this);

	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public BookmarkListFragment() {
	}

	public BookmarkListFragment(int mode) {
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		setArguments(args);
	}

	/**
	 * A null or empty list falls to the empty panel; otherwise a fresh adapter is built on each
	 * call, with the handler passed on to it.
	 */
	final void showBooks() {
		if (this.books != null && this.books.size() > 0) {
			this.listView.setVisibility(View.VISIBLE);
			this.emptyPanel.setVisibility(View.GONE);
			adapter = new BookmarkListAdapter(getActivity(), mode);
			adapter.setItems(this.books);
			adapter.setHandler(handler);
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
			emptyPanel.setVisibility(View.VISIBLE);
		}
	}

	private void loadBooks() {
		Thread thread = new Thread(new LoadBookmarksRunnable(this));
		thread.start();
	}

	public void showEmpty() {
		listView.setVisibility(View.GONE);
		emptyPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.listView = (ListView) rootView.findViewById(R.id.book_list);
		this.emptyPanel = (RelativeLayout) rootView.findViewById(R.id.empty_panel);
		// Must exist before loadBooks, since the runnable queries through it and closes it.
		dbHelper = new BookDatabase(getActivity());
		loadBooks();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mode = getArguments().getInt("mode");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_local_book_list,
				null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		books = null;
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
