package com.talmevio.read;

/**
 * Tells the reader that the next chapter asked for by nextPage is being fetched.
 */
class NextPageLoadingToast extends ChapterLoadingToast {
	NextPageLoadingToast(BookPageFactory factory) {
		super(factory, "正在加载下一章，请稍候");
	}
}
