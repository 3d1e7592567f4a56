package com.talmevio.read;

import android.widget.Toast;

/**
 * Tells the reader that the previous chapter is being fetched (paging back past the first page).
 */
class ChapterLoadingToast implements Runnable {
	final BookPageFactory factory;
	private final String text;

	ChapterLoadingToast(BookPageFactory factory) {
		this(factory, "正在加载上一章，请稍候");
	}

	ChapterLoadingToast(BookPageFactory factory, String text) {
		this.factory = factory;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(factory.context, text, Toast.LENGTH_SHORT).show();
	}
}
