/*
 * Holds the fragment and, when run, calls its finishRefresh to stop the XListView load.
 */
package com.talmevio.fragment;

// 延时结束列表的加载状态
class CateFragmentRefresher implements Runnable{
	final CateFragment fragment;
	
	CateFragmentRefresher(CateFragment f){
		this.fragment = f;
		
	}
	
	@Override
	public void run(){
		fragment.finishRefresh();
	}
}
