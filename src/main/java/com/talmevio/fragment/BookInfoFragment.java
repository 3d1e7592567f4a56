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

/**
 * Shows one Detail and records it in table type 2 when the fragment is created.
 */
public class BookInfoFragment extends Fragment {
	private View rootView;
	Detail book = null;
	private BookInfoHolder holder = null;
	
	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public BookInfoFragment() {
	}

	/**
	 * book must be non-null; both binding and saving dereference it.
	 */
	public BookInfoFragment(Detail book){
		Bundle args = new Bundle();
		args.putSerializable("book", book);
		setArguments(args);
	}
	
	/**
	 * Requires every holder view to be assigned first, as onCreateView does.
	 */
	private void bindBookInfo() {
		ImageCache.getInstance().displayImage(holder.coverView,
				book.getPhone(), Bitmap.Config.RGB_565,
				com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		holder.noteView.setText(book.getNote());
		holder.titleView.setText(book.getAddress());
		holder.emailView.setText(book.getEmail());
		holder.faxView.setText(book.getFax());
		holder.addressView.setText(book.getAddress());
		holder.websiteView.setText(book.getWebsite());
		holder.zipView.setText(book.getZip());
		holder.countryView.setText(book.getCountry());
		holder.regionView.setText(book.getRegion());
		holder.cityView.setText(book.getCity());
		holder.nameView.setText(book.getName());
		holder.searchButton.setOnClickListener(new SearchAuthorClickListener(this));
	}
	
	/**
	 * Inserts only when hasBook(count, 2) is false, so opening the same book again adds no second
	 * row. Both calls must use the same type 2.
	 */
	private void saveToScanned(Context context) {
		BookDatabase dbHelper = new BookDatabase(context);

		boolean found = dbHelper.hasBook(book.getCount(), 2);

		if (!found) {
			ContentValues values = new ContentValues();
			values.put("book_id", book.getCount());
			values.put("book_isbn", book.getName());
			values.put("book_name",
					book.getAddress());
			values.put("book_owner",
					book.getEmail());
			values.put("book_conver",
					book.getPhone());
			values.put("book_url",
					book.getRemark());
			dbHelper.insertBook(values, 2);
		}
		// Runs on both paths, whether or not a row was inserted.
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
		// Runs in onCreate, before any view exists, so it saves once per fragment instance even if
		// the view is recreated.
		saveToScanned(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_book_info, null);
		
		// The holder must be fully populated before bindBookInfo reads it below.
		holder = new BookInfoHolder(this);
		holder.titleView = (TextView) rootView
				.findViewById(R.id.title);
		holder.coverView = (ImageView) rootView
				.findViewById(R.id.cover);
		holder.emailView = (TextView) rootView
				.findViewById(R.id.email_text);
		holder.faxView = (TextView) rootView
				.findViewById(R.id.fax_text);
		holder.addressView = (TextView) rootView
				.findViewById(R.id.address_text);
		holder.websiteView = (TextView) rootView
				.findViewById(R.id.website_text);
		holder.zipView = (TextView) rootView
				.findViewById(R.id.zip_text);
		holder.countryView = (TextView) rootView
				.findViewById(R.id.country_text);
		holder.regionView = (TextView) rootView
				.findViewById(R.id.region_text);
		holder.cityView = (TextView) rootView
				.findViewById(R.id.city_text);
		holder.nameView = (TextView) rootView
				.findViewById(R.id.name_text);
		holder.noteView = (TextView) rootView
				.findViewById(R.id.note);
		holder.searchButton = (ImageButton) rootView
				.findViewById(R.id.search);
		
		bindBookInfo();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// holder is null when no view was ever created. Clearing the cover drops the ImageView's
		// bitmap reference.
		if (holder != null){
			holder.coverView.setImageBitmap(null);
		}
		super.onDestroy();
	}
}
