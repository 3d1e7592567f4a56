package com.talmevio.fragment;

/**
 * Runs on the handler's thread with the list DownloadingLoader has just stored.
 */
class DownloadingShowTask implements Runnable {
	final ListOwnerFragment owner;

	DownloadingShowTask(ListOwnerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showDownloads();
	}
}
