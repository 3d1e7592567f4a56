/*
 * Opens the web page screen for the search's url, titled with the search title, when the search
 * bar header is tapped. The context is the activity passed at construction.
 */
package com.talmevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talmevio.activity.WebUrlActivity;

class MoreWebClickListener implements OnClickListener{
	final SearchResultListFragment owner;
	private final Context context;
	MoreWebClickListener(SearchResultListFragment owner,Context activity){
		this.owner = owner;
		this.context = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("titlename", owner.title);
		intent.putExtra("url", owner.url);
		intent.setClass(context, WebUrlActivity.class);
		context.startActivity(intent);
	}
}
