/*
 * Delivers a book's chapter catalogue from the card cache when one exists, and refreshes it when
 * the server reports more chapters than the cached copy. With no cache, it requests the total
 * count, fetches that many entries as one page, then parses, notifies and stores the reply. With a
 * cache, it notifies from the cached copy first and refetches only when the live count is larger,
 * so the callback may fire twice.
 */
package com.talmevio.data;

import com.talmevio.fragment.ChapterListFragment;

import org.json.JSONObject;

/**
 * ChapterListFragment.bid serves as both the book id in the request and the card-cache key.
 */
class ChapterListTask implements Runnable {
	

	ChapterListTask (ChapterListLoader a,int b) {
		owner=a;
		pageIndex=b;
	}

	final ChapterListLoader owner;
	private final int pageIndex;
	@Override
	public void run() {
		// 在系统中获取上一次保存下来的本地数据
		CardCache cardCache = new CardCache(owner.context);
		String localString = cardCache
				.getCachedJson(ChapterListFragment.bid);

		if (localString == null || localString.equals("")) {
			int totalSize = owner.fetchTotalSize(ChapterListFragment.bid);
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append("http://wap.cmread.com/r/p/catalogdata.jsp?").append("bid=")
					.append(ChapterListFragment.bid)
					.append("&orderType=asc&page=").append(1)
					.append("&pageSize=").append(totalSize).append("&vt=9");
			String url = strBuffer.toString();
			String response = owner.fetchText(url);

			if (response != null && !response.equals("")) {
				owner.parseChapters(response);
				owner.notifyCallback(owner.chapters);
			}
			// The reply is stored even when it is empty or unparsed. An empty body writes an empty
			// file, and the next run takes the no-cache path again.
			cardCache.saveCache(response, ChapterListFragment.bid);
		} else {

			if (localString != null && !localString.equals("")) {
				owner.parseChapters(localString);
				owner.notifyCallback(owner.chapters);
			}

			int pageSize = -1;
			try {
				JSONObject jsonObject = new JSONObject(localString);
				if (!jsonObject.isNull("totalSize")) {
					pageSize = jsonObject.getInt("totalSize");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			int totalSize = owner.fetchTotalSize(ChapterListFragment.bid);
			// For example, a cached count of 120 and a live count of 125 refetches all 125
			// entries, while a failed count request returns -1 and skips the refetch.
			if (totalSize > pageSize) {
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append("http://wap.cmread.com/r/p/catalogdata.jsp?").append("bid=")
						.append(ChapterListFragment.bid)
						.append("&orderType=asc&page=").append(1)
						.append("&pageSize=").append(totalSize).append("&vt=9");
				String url = strBuffer.toString();
				String response = owner.fetchText(url);

				// A failed fetch keeps the cached catalogue, which was already delivered above.
				if (response != null && owner.parseChapters(response)) {
					owner.notifyCallback(owner.chapters);
					cardCache.saveCache(response, ChapterListFragment.bid);
				}
			}
		}

	}

}
