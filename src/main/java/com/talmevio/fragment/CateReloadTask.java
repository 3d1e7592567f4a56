/*
 * Rebuilds the fragment's adapter, then swaps the loading layout for the list; it touches views,
 * so it has to run on the UI thread.
 */
package com.talmevio.fragment;

import android.view.View;

class CateReloadTask implements Runnable {
	final CateFragment fragment;

	CateReloadTask(CateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.setupAdapter();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
	}
}
