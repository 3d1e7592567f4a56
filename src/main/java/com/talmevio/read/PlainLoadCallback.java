package com.talmevio.read;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the chapter openBook asked for: it is kept in the cache, becomes the current chapter and
 * is shown at the offset openBook set.
 */
class PlainLoadCallback implements ChapterLoadListener {
	final BookPageFactory factory;

	PlainLoadCallback(BookPageFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(ChapterLoader loader) {
		factory.cacheStore.store(loader.getBookId(), loader.getChapterId(), loader.getResult());
		if (factory.bookSource.parseChapterJson(loader.getResult())) {
			factory.bookSource.setBookId(loader.getChapterId());
			factory.bookBytes = factory.bookSource.getContent().getBytes();
			factory.bufLength = factory.bookBytes.length;
			factory.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * A login reply opens the login screen and an order reply the order path; both come back
	 * through loadChapter, which takes the chapter id from sourceName. Anything else is a failure.
	 */
	@Override
	public void onFailure(ChapterLoader loader, String reason) {
		try {
			JSONObject json = new JSONObject(reason);
			if (!json.isNull("loginSubmitUrl")) {
				factory.sourceName = loader.getChapterId();
				factory.pageListener.onBookOpened(reason, loader.getUrl());
				return;
			}
			if (!json.isNull("orderUrl")) {
				factory.sourceName = loader.getChapterId();
				factory.pageListener.onChapterLoaded(reason);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		factory.pageListener.onLoadFailed("章节加载失败，请重试");
	}
}
