/*
 * onResume gives items a new list, and loadScannedBooks fills it from the cursor, closes the
 * database and builds a new adapter through setupGrid. Each resume therefore replaces the grid's
 * adapter rather than refreshing it. onActivityCreated binds gridView, which must happen before
 * the first onResume uses it.
 */
package com.talmevio.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talmevio.R;
import com.talmevio.adapter.HistoryAdapter;
import com.talmevio.database.BookDatabase;
import com.talmevio.model.Setting;

import java.util.ArrayList;

/**
 * Grid of type-2 rows from BookDatabase, three per row, reloaded every time the fragment resumes.
 */
public class ScannedShelfFragment extends Fragment {
	private View rootView;
	private GridView gridView;
	ArrayList<Setting> items = null;
	private HistoryAdapter adapter;

	private void loadScannedBooks() {
		BookDatabase db = new BookDatabase(getActivity());
		Cursor cursor = db.queryBooksByType(2);
		cursor.requery();
		// fav holds the first row, read apart from the loop because moveToFirst both tests for
		// rows and positions the cursor.
		Setting fav = new Setting();
		// With no rows, items stays empty and the grid is still rebuilt, so it shows nothing.
		if (!cursor.moveToFirst()) {
			if (items != null)
				items.clear();
		} else {
			// This column order differs from ReadingShelfFragment: 1 url, 2 title, 3 subtitle, 4
			// author, 5 source.
			fav.setWidth(cursor.getInt(0));
			fav.setUrl(cursor.getString(1));
			fav.setTitle(cursor.getString(2));
			fav.setSubtitle(cursor.getString(3));
			fav.setAuthor(cursor.getString(4));
			fav.setSource(cursor.getString(5));
			// items must already exist; onResume creates it just before loading.
			this.items.add(fav);

			while (cursor.moveToNext()) {
				Setting his = new Setting();
				his.setWidth(cursor.getInt(0));
				his.setUrl(cursor.getString(1));
				his.setTitle(cursor.getString(2));
				his.setSubtitle(cursor.getString(3));
				his.setAuthor(cursor.getString(4));
				his.setSource(cursor.getString(5));
				this.items.add(his);
			}
		}
		// The cursor and database are closed in both branches before the grid is built.
		cursor.close();
		db.close();
		setupGrid();
	}

	private void setupGrid() {
		this.gridView.setNumColumns(3);
		// ReadingShelfFragment passes 0 to the same adapter.
		this.adapter = new HistoryAdapter(getActivity(), 1);
		this.adapter.setItems(this.items);
		gridView.setAdapter(this.adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.gridView = ((GridView) rootView.findViewById(R.id.grid_history));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new list each time keeps rows from the last resume from being added again.
		this.items = new ArrayList<Setting>();
		loadScannedBooks();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fg_grid, null);
		return this.rootView;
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
}
