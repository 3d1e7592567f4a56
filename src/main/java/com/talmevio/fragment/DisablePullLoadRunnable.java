/*
 * Turns off pull-to-load on the search result list, posted when a page returns no books.
 */
package com.talmevio.fragment;

class DisablePullLoadRunnable implements Runnable{
	final SearchResultListFragment owner;
	DisablePullLoadRunnable(SearchResultListFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.listView.setPullLoadEnable(false);
	}
}
