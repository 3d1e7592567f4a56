package com.talmevio.read;

/**
 * Tells the reader that the previous chapter asked for by prePage is being fetched.
 */
class PrePageLoadingToast extends ChapterLoadingToast {
	PrePageLoadingToast(BookPageFactory factory) {
		super(factory, "正在加载上一章，请稍候");
	}
}
