/*
 * Runs one search and keeps its answer for handler to act on. The search word, type and layout
 * mode travel in the fragment arguments; onCreate reads them, builds a SearchRequest with this
 * fragment as callback and starts search(0) before any view exists. Each callback stores its
 * result in fields such as resultCode, resultText, errorText, books, detail and allSearchUrl, and
 * then sends message 1, so the handler reads those fields after they are set.
 */
package com.talmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.data.SearchCallback;
import com.talmevio.data.SearchRequest;
import com.talmevio.model.Detail;
import com.talmevio.model.Product;

import java.util.ArrayList;

public class SearchResultFragment extends Fragment implements SearchCallback {
	
	int resultCode;
    String resultText, errorText;
    RelativeLayout contentLayout;
    private View rootView = null;
    Handler handler = new ResultHandler(this);
    /**
     * The default 1 is overwritten in onCreate by the mode argument; getInt gives 0 when that key
     * is missing.
     */
    int layoutMode = 1;
    FragmentTransaction transaction;
    String searchWord = "";
    private int searchType = 0;
    SearchRequest loader;
    ArrayList<Product> books = null;
    Detail detail;
    String allSearchUrl;



	public SearchResultFragment(String searchWord, int type, int mode) {
        super();
        Bundle args = new Bundle();
        args.putString("source", searchWord);
        args.putInt("type", type);
        args.putInt("mode", mode);
        setArguments(args);
        this.allSearchUrl = null;
      }

	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public SearchResultFragment() {
	}
	
	@Override
	public void onDetailResult(int resultCode, Detail detail) {
		this.resultCode = resultCode;
		this.detail = detail;
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onTextResult(int resultCode, String text) {
		this.resultCode = resultCode;
		
		// Code 1 stores the text, and for searchType 4 the stored code becomes 4. Code 3 stores
		// the text as errorText. Other codes store only the code.
		if(resultCode == 1){
			resultText = text;
			
			if(this.searchType == 4) this.resultCode = this.searchType;
		}
		else if(resultCode == 3){
			errorText = text;
		}
		
		handler.sendEmptyMessage(1);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onListResult(int resultCode, ArrayList<Product> books) {
		this.resultCode = resultCode;
		// clone makes a shallow copy, so later changes to the caller's list don't touch this one,
		// while the Product objects stay shared; books must be non-null.
		this.books = (ArrayList<Product>) books.clone();
		
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onListWithKeyword(int resultCode, ArrayList<Product> books, String key) {
		this.resultCode = resultCode;
		this.books = (ArrayList<Product>) books.clone();
		// Besides the list, the key is kept in allSearchUrl, which the constructor set to null.
		this.allSearchUrl = key;
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null when no arguments were set, and these reads then throw
		// NullPointerException.
		this.layoutMode = getArguments().getInt("mode");
		this.searchWord = getArguments().getString("source");
		this.searchType = getArguments().getInt("type");
		loader = new SearchRequest(getActivity(), this.searchType, this.searchWord, this);
		loader.setResultType(this.layoutMode);
		// The search starts here in onCreate, ahead of onCreateView, so contentLayout may not
		// exist yet when it begins.
		loader.search(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Mode 1 uses category_book_list and any other mode book_list_dynamic; both layouts must
		// hold a content_layout view.
		if(this.layoutMode == 1){
			rootView = inflater.inflate(R.layout.category_book_list, null);
		}
		else{
			rootView = inflater.inflate(R.layout.book_list_dynamic, null);
		}
		contentLayout = (RelativeLayout)rootView.findViewById(R.id.content_layout);
		
		return rootView;
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
		loader.setCallback(null);
	}
	
	
}
