package com.talmevio.fragment;

/**
 * Posted when a page comes back null or empty, so no further pages are requested.
 */
class CateNoMoreRunnable implements Runnable {
	final CateFragment fragment;

	CateNoMoreRunnable(CateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setPullLoadEnable(false);
	}
}
