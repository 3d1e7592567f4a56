package com.talmevio.read;

/**
 * Tells the reader that the next chapter is being fetched (paging on past the last page).
 */
class PrefetchLoadingToast extends ChapterLoadingToast {
	PrefetchLoadingToast(BookPageFactory factory) {
		super(factory, "正在加载下一章，请稍候");
	}
}
