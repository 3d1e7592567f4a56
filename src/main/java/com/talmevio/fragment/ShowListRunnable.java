/*
 * Posted after the first non-empty chapter load: builds the adapter, then swaps the loading view
 * for the list.
 */
package com.talmevio.fragment;

import android.view.View;

class ShowListRunnable implements Runnable{
	final ChapterListFragment owner;
	ShowListRunnable(ChapterListFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.setupAdapter();
		owner.loadingView.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
	}
}
