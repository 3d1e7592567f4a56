package com.talmevio.read;

/**
 * Fetches the next chapter when paging on runs past the last page: it goes to the cache, and the
 * next page turn opens it from there.
 */
class NextChapterPrefetchCallback extends PlainLoadCallback {
	NextChapterPrefetchCallback(BookPageFactory factory) {
		super(factory);
	}

	@Override
	public void onSuccess(ChapterLoader loader) {
		factory.cacheStore.store(loader.getBookId(), loader.getChapterId(), loader.getResult());
		factory.atLastPage = false;
	}

	@Override
	public void onFailure(ChapterLoader loader, String reason) {
		factory.atLastPage = false;
		super.onFailure(loader, reason);
	}
}
