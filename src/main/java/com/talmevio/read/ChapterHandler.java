package com.talmevio.read;

import android.os.Handler;
import android.os.Message;

/**
 * Carries BookPageFactory's chapter events to the reading screen on the main thread: 0 a chapter
 * is in place at bufBegin (laid out afresh and shown), 8 paging moved into the next or previous
 * chapter (the page is drawn already), 2 the reply held no chapter. After 0 and 8 the chapter
 * that follows is fetched ahead.
 */
class ChapterHandler extends Handler {
	final BookPageFactory factory;

	ChapterHandler(BookPageFactory factory) {
		super();
		this.factory = factory;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			factory.pageLines.clear();
			factory.setBufEnd(factory.getBufBegin());
			factory.pageListener.onChapterShown(factory.bookSource.getBookId(), true);
			factory.prefetchNext();
			break;
		case 8:
			factory.pageListener.onChapterShown(factory.bookSource.getBookId(), false);
			factory.prefetchNext();
			break;
		case 2:
			factory.pageListener.onLoadFailed("章节加载失败，请重试");
			break;
		}
	}
}
