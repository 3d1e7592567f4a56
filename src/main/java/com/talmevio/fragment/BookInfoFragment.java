/*
 * Shows a book's details from the Detail object passed in its arguments, and records the book once
 * in the database as type 2. onCreate restores the book and saves it. onCreateView inflates the
 * layout, fills a BookInfoHolder with its views and binds every field through bindBookInfo, which
 * needs both the book and the holder. The holder's search button starts an author search, and
 * onDestroy clears the cover bitmap.
 */
package com.talmevio.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.model.Detail;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.database.BookDatabase;

public class BookInfoFragment extends Fragment {
	private View rootView;
	/**
	 * Set in onCreate from the arguments; bindBookInfo and SearchAuthorClickListener read it.
	 */
	Detail book = null;
	/**
	 * Null until onCreateView builds it, which is why onDestroy checks it before clearing the
	 * cover.
	 */
	private BookInfoHolder holder = null;
	
	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public BookInfoFragment() {
	}

	/**
	 * Puts the book in the arguments under the key "book", which onCreate reads back, so the data
	 * survives the framework recreating the fragment.
	 */
	public BookInfoFragment(Detail book){
		Bundle args = new Bundle();
		args.putSerializable("book", book);
		setArguments(args);
	}
	
	private void bindBookInfo() {
		// The cover is requested as RGB_565, two bytes a pixel, passing the placeholder bitmap
		// from the data package's ImageCache.
		ImageCache.getInstance().displayImage(holder.coverView,
				book.getCoverUrl(), Bitmap.Config.RGB_565,
				com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		holder.summaryView.setText(book.getSummary());
		holder.titleView.setText(book.getTitle());
		holder.authorView.setText(book.getAuthor());
		holder.publisherView.setText(book.getPublisher());
		holder.bookNameView.setText(book.getTitle());
		holder.translatorView.setText(book.getTranslator());
		holder.pubDateView.setText(book.getPubDate());
		holder.pagesView.setText(book.getPages());
		holder.priceView.setText(book.getPrice());
		holder.bindingView.setText(book.getBinding());
		holder.isbnView.setText(book.getIsbn());
		holder.searchButton.setOnClickListener(new SearchAuthorClickListener(this));
	}
	
	/**
	 * Inserts only when hasBook(id, 2) is false, so opening the same book again adds no second
	 * row. Both calls must use the same type 2.
	 */
	private void saveToScanned(Context context) {
		// A new helper is opened for each call and closed below on both paths.
		BookDatabase dbHelper = new BookDatabase(context);

		boolean found = dbHelper.hasBook(book.getId(), 2);

		if (!found) {
			ContentValues values = new ContentValues();
			values.put("book_id", book.getId());
			values.put("book_isbn", book.getIsbn());
			values.put("book_name",
					book.getTitle());
			values.put("book_owner",
					book.getAuthor());
			values.put("book_conver",
					book.getCoverUrl());
			values.put("book_url",
					book.getUrl());
			dbHelper.insertBook(values, 2);
		}
		dbHelper.close();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.book = (Detail) getArguments().getSerializable("book");
		// Runs on every onCreate, including after recreation; the hasBook check keeps that from
		// adding duplicate rows.
		saveToScanned(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_book_info, null);
		
		// Each holder field is paired with a layout id as written here; bindBookInfo relies on all
		// of them being set first.
		holder = new BookInfoHolder(this);
		holder.titleView = (TextView) rootView
				.findViewById(R.id.title);
		holder.coverView = (ImageView) rootView
				.findViewById(R.id.cover);
		holder.authorView = (TextView) rootView
				.findViewById(R.id.email_text);
		holder.publisherView = (TextView) rootView
				.findViewById(R.id.fax_text);
		holder.bookNameView = (TextView) rootView
				.findViewById(R.id.address_text);
		holder.translatorView = (TextView) rootView
				.findViewById(R.id.website_text);
		holder.pubDateView = (TextView) rootView
				.findViewById(R.id.zip_text);
		holder.pagesView = (TextView) rootView
				.findViewById(R.id.country_text);
		holder.priceView = (TextView) rootView
				.findViewById(R.id.region_text);
		holder.bindingView = (TextView) rootView
				.findViewById(R.id.city_text);
		holder.isbnView = (TextView) rootView
				.findViewById(R.id.name_text);
		holder.summaryView = (TextView) rootView
				.findViewById(R.id.note);
		holder.searchButton = (ImageButton) rootView
				.findViewById(R.id.search);
		
		bindBookInfo();
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (holder != null){
			// Dropping the bitmap lets the ImageView stop referencing it once the fragment goes.
			holder.coverView.setImageBitmap(null);
		}
		super.onDestroy();
	}
}
