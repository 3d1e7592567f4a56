/*
 * Shows the type-1 rows of BookDatabase as a three-column grid. onActivityCreated creates
 * bookList, loads it and builds the HistoryAdapter. Each onResume loads again and hands the
 * adapter whatever list loadBooks left in bookList. loadBooks either clears bookList when there
 * are no rows or swaps in a new list, so the adapter must be given bookList again after every
 * load.
 */
package com.talmevio.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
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

public class ReadingShelfFragment extends Fragment {
	private View rootView;
	private GridView gridView;
	ArrayList<Setting> bookList = null;
	HistoryAdapter adapter;
	Handler handler;

	//设置表格
	private void setupGrid() {
		gridView.setNumColumns(3);
		adapter = new HistoryAdapter(getActivity(), 0);
		adapter.setItems(bookList);
		gridView.setAdapter(adapter);
	}

	//把数据库中的数据放到table里
	private void loadBooks(Context activity) {
		//打开数据库
		BookDatabase db = new BookDatabase(getActivity());
		//查询要显示的数据
		Cursor cursor = db.queryBooksByType(1);
		ArrayList<Setting> books = new ArrayList<Setting>();

		// The first row is read before the loop because moveToFirst both tests for rows and
		// positions the cursor; later rows come from moveToNext.
		Setting book = new Setting();
		if (cursor.moveToFirst()) {
			book.setWidth(cursor.getInt(0));
			book.setTitle(cursor.getString(1));
			book.setSubtitle(cursor.getString(2));
			book.setAuthor(cursor.getString(3));
			book.setSource(cursor.getString(4));
			book.setVersion(cursor.getString(5));
			book.setDate(cursor.getString(6));
			book.setHint(cursor.getString(7));
			book.setHeight(cursor.getInt(8));
			book.setFooter(cursor.getString(9));
			book.setSummary(cursor.getString(10));
			book.setIndex(cursor.getInt(11));
			book.setFlags(0);
			books.add(book);
		} else {
			// The same list object is emptied, so an adapter already holding it shows nothing
			// after a refresh.
			if (bookList != null)
				bookList.clear();
			db.close();
			return;
		}

		while (cursor.moveToNext()) {
			Setting item = new Setting();
			item.setWidth(cursor.getInt(0));
			item.setTitle(cursor.getString(1));
			item.setSubtitle(cursor.getString(2));
			item.setAuthor(cursor.getString(3));
			item.setSource(cursor.getString(4));
			item.setVersion(cursor.getString(5));
			item.setDate(cursor.getString(6));
			item.setHint(cursor.getString(7));
			item.setHeight(cursor.getInt(8));
			item.setFooter(cursor.getString(9));
			item.setSummary(cursor.getString(10));
			item.setIndex(cursor.getInt(11));
			item.setFlags(0);
			books.add(item);
		}
		// The old list is emptied before being replaced, so an adapter still holding it shows no
		// rows until it is given the new one.
		bookList.clear();
		bookList = books;
		db.close();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bookList must be non-null before loadBooks, which calls clear on it when rows are found.
		bookList = new ArrayList<Setting>();
		gridView = (GridView) rootView.findViewById(R.id.grid_history);
		loadBooks(getActivity());
		setupGrid();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new ReadingShelfHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fg_grid, null);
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
		// On first display this repeats the load already done in onActivityCreated.
		loadBooks(getActivity());
		adapter.setItems(bookList);
		adapter.notifyDataSetChanged();
	}

}
