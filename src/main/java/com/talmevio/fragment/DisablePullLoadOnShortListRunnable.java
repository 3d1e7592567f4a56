/*
 * Turns off pull-to-load on the search result list, posted when a page returns fewer than 30
 * books.
 */
package com.talmevio.fragment;

class DisablePullLoadOnShortListRunnable implements Runnable{
	final SearchResultListFragment owner;
	DisablePullLoadOnShortListRunnable(SearchResultListFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.listView.setPullLoadEnable(false);
	}
}
