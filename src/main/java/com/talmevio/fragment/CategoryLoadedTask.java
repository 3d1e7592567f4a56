package com.talmevio.fragment;

import android.view.View;

/**
 * Runs on the handler's thread. It builds the adapter from fragment.categories, then swaps the loading
 * view for the list.
 */
class CategoryLoadedTask implements Runnable {

	final CategoryLoader loader;

	CategoryLoadedTask(CategoryLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {

		loader.fragment.setupAdapter();
		loader.fragment.loadingView.setVisibility(View.GONE);// 数据加载完毕，去掉loading界面，显示列表
		loader.fragment.listView.setVisibility(View.VISIBLE);
	}

}
