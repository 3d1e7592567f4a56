/*
 * Asks the shared request for page pageCount, then stops the list's loading indicator; onBookList
 * raises pageCount once the page arrives.
 */
package com.talmevio.fragment;

import com.talmevio.data.Logger;

class LoadMoreRunnable implements Runnable{
	final SearchResultListFragment owner;
	LoadMoreRunnable(SearchResultListFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.loader.search(owner.pageCount);
		Logger.log("add", "111");
		owner.stopLoading();
	}
}
