package com.talmevio.fragment;

/**
 * Runs on the handler's thread with the list DownloadingLoader has just stored.
 */
class DownloadingShowTask implements Runnable {
	final DownloadingListFragment owner;

	DownloadingShowTask(DownloadingListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showDownloads();
	}
}
