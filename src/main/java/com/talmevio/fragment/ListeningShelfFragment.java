/*
 * Shows a three-column grid for the listening shelf, read from BookDatabase with
 * queryBooksByType(4), which keeps the main-table rows whose book_media isn't 1. loadBooks maps
 * each row by column position into a Setting and puts the result in books. onActivityCreated loads
 * and builds the grid, and each onResume reloads and hands the new list to the adapter.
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

public class ListeningShelfFragment extends Fragment{
	
	private GridView gridView;
	private View rootView;
	HistoryAdapter adapter;
	ArrayList<Setting> books = null;
	/**
	 * Created with the fragment; on message 1 it refreshes the grid.
	 */
	Handler handler = new ListeningShelfHandler(this);
	
	private void setupGrid(){
		this.gridView.setNumColumns(3);
		adapter = new HistoryAdapter(this.getActivity(), 2);
		adapter.setItems(books);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Opens its own BookDatabase on each call and closes it before returning. When rows exist,
	 * books is emptied and then replaced by a new list; when none do, the existing list is emptied
	 * in place.
	 */
	private void loadBooks(Context context){
		BookDatabase dbHelper = new BookDatabase(getActivity());
		Cursor cv = dbHelper.queryBooksByType(4);
		
		ArrayList<Setting> newBooks = new ArrayList<Setting>();
		Setting book = new Setting();
		if(cv.moveToFirst()){
			// Index 0 is book_id, 8 book_begin and 12 book_media; getInt on book_begin, a text
			// column, returns SQLite's numeric conversion of its text.
			book.setWidth(cv.getInt(0));
			book.setTitle(cv.getString(1));
			book.setSubtitle(cv.getString(2));
			book.setAuthor(cv.getString(3));
			book.setSource(cv.getString(4));
			book.setVersion(cv.getString(5));
			book.setDate(cv.getString(6));
			book.setHint(cv.getString(7));
			book.setHeight(cv.getInt(8));
			book.setFooter(cv.getString(9));
			book.setSummary(cv.getString(10));
			book.setIndex(cv.getInt(11));
			book.setMode(cv.getInt(12));
			book.setTag(cv.getString(13));
			book.setCode(cv.getString(14));
			book.setFlags(0);
			
			newBooks.add(book);
			
			// The first row is mapped before this loop, so each later row gets its own Setting.
			while(cv.moveToNext()){
				Setting tmp = new Setting();
				tmp.setWidth(cv.getInt(0));
				tmp.setTitle(cv.getString(1));
				tmp.setSubtitle(cv.getString(2));
				tmp.setAuthor(cv.getString(3));
				tmp.setSource(cv.getString(4));
				tmp.setVersion(cv.getString(5));
				tmp.setDate(cv.getString(6));
				tmp.setHint(cv.getString(7));
				tmp.setHeight(cv.getInt(8));
				tmp.setFooter(cv.getString(9));
				tmp.setSummary(cv.getString(10));
				tmp.setIndex(cv.getInt(11));
				tmp.setMode(cv.getInt(12));
				tmp.setTag(cv.getString(13));
				tmp.setCode(cv.getString(14));
				tmp.setFlags(0);
				
				newBooks.add(tmp);
			}
		
			books.clear();
			books = newBooks;
			cv.close();
			dbHelper.close();
			return;
		}
		
		if(books != null){
			books.clear();
		}
		cv.close();
		dbHelper.close();
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// books must exist before loadBooks, which calls clear() on it in either branch.
		books = new ArrayList<Setting>();
		gridView = (GridView) rootView.findViewById(R.id.fragment_grid_view);
		loadBooks(getActivity());
		
		setupGrid();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.book_grid, null);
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
		loadBooks(getActivity());
		// onResume follows onActivityCreated, so adapter is already built; loadBooks may have
		// replaced the books reference, so the new list is handed to the adapter again before the
		// change is announced.
		adapter.setItems(books);
		adapter.notifyDataSetChanged();
	}
}
