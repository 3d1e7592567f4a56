package com.talmevio.read;

/**
 * Loads the previous chapter asked for by prePage and shows it where it was left (prevBufBegin).
 */
class PrevChapterLoadCallback extends PlainLoadCallback {
	PrevChapterLoadCallback(BookPageFactory factory) {
		super(factory);
	}

	@Override
	public void onSuccess(ChapterLoader loader) {
		factory.atFirstPage = false;
		factory.bufBegin = factory.prevBufBegin;
		factory.bufEnd = factory.prevBufBegin;
		super.onSuccess(loader);
	}

	@Override
	public void onFailure(ChapterLoader loader, String reason) {
		factory.atFirstPage = false;
		super.onFailure(loader, reason);
	}
}
