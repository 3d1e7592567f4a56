package com.talmevio.read;

/**
 * Loads the next chapter asked for by nextPage and shows it from its start.
 */
class NextChapterLoadCallback extends PlainLoadCallback {
	NextChapterLoadCallback(BookPageFactory factory) {
		super(factory);
	}

	@Override
	public void onSuccess(ChapterLoader loader) {
		factory.atLastPage = false;
		factory.prevBufBegin = factory.bufBegin;
		factory.prevBufEnd = factory.bufEnd;
		factory.bufBegin = 0;
		factory.bufEnd = 0;
		super.onSuccess(loader);
	}

	@Override
	public void onFailure(ChapterLoader loader, String reason) {
		factory.atLastPage = false;
		super.onFailure(loader, reason);
	}
}
