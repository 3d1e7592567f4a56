package com.talmevio.fragment;

// 每秒查询一次未完成的下载，结果交给主线程显示
class DownloadingLoader implements Runnable {
	final DownloadingListFragment owner;

	DownloadingLoader(DownloadingListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Stops within one sleep after onPause clears polling, or once nothing is left to download:
		// downloads start on other screens, and coming back resumes the fragment.
		while (owner.polling) {
			owner.items = owner.queryDownloads();
			owner.handler.post(new DownloadingShowTask(owner));
			if (owner.items.size() == 0) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
