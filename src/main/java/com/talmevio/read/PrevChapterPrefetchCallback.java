package com.talmevio.read;

/**
 * Fetches the previous chapter when paging back runs past the first page: it goes to the cache,
 * and the next page turn back opens it from there.
 */
class PrevChapterPrefetchCallback extends PlainLoadCallback {
	PrevChapterPrefetchCallback(BookPageFactory factory) {
		super(factory);
	}

	@Override
	public void onSuccess(ChapterLoader loader) {
		factory.cacheStore.store(loader.getBookId(), loader.getChapterId(), loader.getResult());
		factory.atFirstPage = false;
	}

	@Override
	public void onFailure(ChapterLoader loader, String reason) {
		factory.atFirstPage = false;
		super.onFailure(loader, reason);
	}
}
