package com.talmevio.fragment;

import com.talmevio.data.CategoryManager;

// 轮询分类数据，取到后回到主线程显示
class CategoryLoader implements Runnable {
	final CategoryFragment fragment;

	CategoryLoader(CategoryFragment f) {
		this.fragment = f;
	}

	@Override
	public void run() {
		// Polls every 500 ms until categories arrive or fragment.loading is cleared. The result is
		// written to fragment.categories from this thread, and the UI work is then posted to the
		// handler.
		while (fragment.loading == true) {
			fragment.categories = CategoryManager.getInstance().getCategories(
					fragment.category);
			if (fragment.categories != null) {
				fragment.handler.post(new CategoryLoadedTask(this));
				break;
			}
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
