/*
 * Shows one category's books page by page in an XListView. onActivityCreated builds a
 * CategoryBookLoader for CateActivity.cateId and asks for page 0; results come back through
 * onBooksLoaded, which appends them to books, advances pageIndex and posts follow-up work to the
 * CateHandler. A pull on the list calls onTrigger, which requests the page at pageIndex and has
 * CateFragmentRefresher clear the loading state two seconds later.
 */
package com.talmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.activity.CateActivity;
import com.talmevio.adapter.BookListAdapter;
import com.talmevio.data.CategoryBookCallback;
import com.talmevio.data.CategoryBookLoader;
import com.talmevio.model.Product;
import com.talmevio.view.OnTriggerListener;
import com.talmevio.view.XListView;

import java.util.ArrayList;

public class CateFragment extends Fragment implements CategoryBookCallback, OnTriggerListener {
	
	private View rootView;
	XListView listView;  // 书籍列表
	BookListAdapter adapter;
	ArrayList<Product> books = new ArrayList<Product>();
	/**
	 * Counts the non-empty pages received, and is also the page number passed to the next load.
	 */
	private int pageIndex = 0;  // 加载次数
	RelativeLayout loadingLayout = null;// 加载中...
    private CategoryBookLoader loader = null;// 加载器
    Handler handler;
    
    /**
     * 书籍列表适配器，初始化后即设置书籍列表
     */
    final void setupAdapter() {	
        adapter = new BookListAdapter(getActivity());
    	// The display mode is read from the static CateActivity.resultType as it stands when the
    	// adapter is built.
    	adapter.setDisplayMode(CateActivity.resultType);

		adapter.setBooks(books);
    	listView.setAdapter(adapter);
    	listView.setXListViewListener(this);
    }

    final void finishRefresh(){
    	listView.stopLoad();
    }
    
    private void requestPage(){
    	loader.load(pageIndex);
    }
    
	@Override
	public void onTrigger() {
		// 请求数据
        requestPage();
        // 延时结束列表加载状态
        handler.postDelayed(new CateFragmentRefresher(this), 2000);
	}

	
	@Override
	public void onBooksLoaded(ArrayList<Product> list){
		
		if (list != null  &&  list.size() != 0) {
			// The loop runs from the last item to the first, so each page is appended in reverse.
			// Example: a page [a, b, c] adds c, b, a after the books already held.
			for(int i=list.size()-1;i>=0;i--){
				Product item = list.get(i);
				books.add(item);
			}
			
			pageIndex ++;
			listView.setLoading(false);
			
			// Only the first non-empty page, pageIndex 1 after the increment, posts
			// CateReloadTask; from the second page on, message 1 goes to the handler instead.
			if(pageIndex < 2){
				handler.post(new CateReloadTask(this));
				return;
			}
			handler.sendEmptyMessage(1);
		}
		
		else{
			// A null or empty list posts CateNoMoreRunnable and leaves pageIndex unchanged.
			handler.post(new CateNoMoreRunnable(this));
		}
	}
    
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadingLayout = (RelativeLayout)rootView.findViewById(R.id.content_layout);
    	listView = (XListView)rootView.findViewById(R.id.list_view);
    	listView.setPullLoadEnable(true);
    	
    	loader = new CategoryBookLoader(getActivity(), this, CateActivity.cateId);
		
    	loadingLayout.setVisibility(View.VISIBLE);
    	listView.setVisibility(View.GONE);
    	
    	requestPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new CateHandler(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.list_content, null);
		return rootView;
		
	}

	@Override
	public void onDestroy() {
		if(books != null){
			for(int i = books.size() - 1; i>=0; i--){
				Product book = books.get(i);
				book.setImage(null);
			}
		}
		super.onDestroy();
		System.gc();
		// loader is non-null only if onActivityCreated ran.
		loader.setCallback(null);
		
	}
    
    
}
