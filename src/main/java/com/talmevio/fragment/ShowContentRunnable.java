package com.talmevio.fragment;

import android.view.View;

/**
 * Builds the banner and the list first, then hides the loading view and reveals the already-filled
 * list.
 */
class ShowContentRunnable implements Runnable {
	final RecommendLoader loader;
	ShowContentRunnable(RecommendLoader loader){
		this.loader=loader;
	}
	@Override
	public void run() {
		this.loader.owner.showBanner();
		this.loader.owner.setupList();
		this.loader.owner.loadingView.setVisibility(View.GONE);
		this.loader.owner.listView.setVisibility(View.VISIBLE);
	}
}
