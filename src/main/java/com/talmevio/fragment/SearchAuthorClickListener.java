/*
 * Tapping the book info screen's search button starts the search result activity. The author comes
 * from owner.book, which that fragment sets in onCreate.
 */
package com.talmevio.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talmevio.activity.SearchResultActivity;

/**
 * Starts a search with searchType 4 (exact author) for the book's author, getAuthor().
 */
class SearchAuthorClickListener implements OnClickListener{
	final BookInfoFragment owner;
	SearchAuthorClickListener(BookInfoFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(owner.getActivity(), SearchResultActivity.class);
		intent.putExtra("searchWord", owner.book.getAuthor());
		intent.putExtra("searchType", 4);
		owner.startActivity(intent);
	}
}
