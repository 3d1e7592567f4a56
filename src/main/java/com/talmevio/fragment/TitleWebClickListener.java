/*
 * Opens the web page screen for the search's url with the search title when the header's search
 * button is tapped. It sends the same extras as the search bar's listener.
 */
package com.talmevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talmevio.activity.WebUrlActivity;

class TitleWebClickListener implements OnClickListener{
	final SearchResultListFragment owner;
	private final Context context;
	TitleWebClickListener(SearchResultListFragment owner,Context context){
		this.owner = owner;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("titlename", owner.title);
		intent.putExtra("url", owner.url);
		intent.setClass(context, WebUrlActivity.class);
		this.context.startActivity(intent);
	}
}
