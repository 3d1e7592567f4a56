/*
 * Shows search results in a pull-to-load list and appends further pages as they arrive. The search
 * screen builds it with the first page, the shared SearchRequest and an optional web url, and the
 * request reports pages back through onBookList. Pulling the list calls onTrigger, which after a
 * delay runs LoadMoreRunnable to ask for page pageCount. A page of fewer than 30 books turns pull
 * loading off through the handler. When a url is set, a header with two links to the web page
 * screen is added.
 */
package com.talmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.adapter.BookCardAdapter;
import com.talmevio.model.Product;
import com.talmevio.data.BookListCallback;
import com.talmevio.data.Logger;
import com.talmevio.view.OnTriggerListener;
import com.talmevio.view.XListView;

import java.util.ArrayList;

public class SearchResultListFragment extends Fragment implements
		BookListCallback, OnTriggerListener {
	private ImageButton searchButton;

	private LinearLayout searchBar;
	private RelativeLayout emptyPanel;

	private View searchView;

	Handler handler;

	XListView listView;
	BookCardAdapter adapter;
	/**
	 * 1 when built with a first page; each non-empty page adds one, so the next request asks for
	 * the following page.
	 */
	int pageCount = 0;
	com.talmevio.data.SearchRequest loader = null;
	ArrayList<Product> books = null;
	private View rootView;
	
	String url;
	String title = "";
	private int searchType = 1;
	
	/**
	 * For the framework, which recreates the fragment with an empty list; the screen's own search,
	 * made again when it is recreated, then puts a new one with the results in its place.
	 */
	public SearchResultListFragment() {
		this.books = new ArrayList<Product>();
	}

	public SearchResultListFragment(ArrayList<Product> books, com.talmevio.data.SearchRequest loader,
			String url, String title, int searchType) {
		this.books = books;
		this.url = url;
		this.title = title;
		this.searchType = searchType;
		pageCount = 1;
		this.loader = loader;
		// Registering here routes every later page of this request to onBookList.
		this.loader.setListener(this);
	}

	private void setupAdapter() {
		adapter = new BookCardAdapter(getActivity(), searchType);
		adapter.setBooks(this.books);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
	}

	final void stopLoading() {
		listView.stopLoad();
	}
	
	@Override
	public void onTrigger() {
		// Waits 2000 ms before asking for the next page.
		handler.postDelayed(new LoadMoreRunnable(this), 2000);
	}

	@Override
	public void onBookList(ArrayList<Product> books) {
		if (books == null || books.size() == 0) {
			handler.post(new DisablePullLoadRunnable(this));
			Logger.log("booknum", "0");
			return;
		} else {
			// A page under 30 books is treated as the last, so pulling is turned off.
			if (books.size() < 30) {
				handler.post(new DisablePullLoadOnShortListRunnable(this));
			}
			Logger.log("booknum", books.size() + "");
			for (int i = 0; i < books.size(); i++) {
				Product mBook = books.get(i);
				this.books.add(mBook);
			}
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			// Example: a page of 12 books is appended, pull loading turned off, and pageCount goes
			// from 1 to 2.
			pageCount++;
			listView.setLoading(false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final FragmentActivity activity = getActivity();
		emptyPanel = (RelativeLayout) rootView.findViewById(R.id.empty_panel);
		listView = (XListView) rootView.findViewById(R.id.book_list);
		emptyPanel.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (books == null || books.size() == 0) {
			emptyPanel.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		
		// The same 30-book threshold decides whether pulling starts enabled.
		if (books != null && books.size()>= 30) {
			listView.setPullLoadEnable(true);
		}else{
			listView.setPullLoadEnable(false);
		}
		// The header and its two link listeners are set up only when a non-empty url was given.
		if (url != null && url.length() != 0) {
			listView.setHeaderView(searchView);
			searchBar = (LinearLayout) searchView
					.findViewById(R.id.goto_search_header);
			searchButton = (ImageButton) searchView
					.findViewById(R.id.imageButton_goto_search_header);
			searchButton
					.setOnClickListener(new TitleWebClickListener(
							this, activity));
			searchBar.setOnClickListener(new MoreWebClickListener(this,activity));
		}
		setupAdapter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new SearchResultListHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_book_list, null);
		searchView = inflater.inflate(R.layout.goto_search_header,null);
		return rootView;
	}
}
