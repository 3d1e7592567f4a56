/*
 * Shows the topic list for one category index given through newInstance. onActivityCreated shows
 * the loading view and calls loadData, which sets loading and starts a thread running
 * CategoryLoader; that thread polls CategoryManager until categories arrive, then posts
 * CategoryLoadedTask to handler, which calls setupAdapter and swaps the views. Clearing loading in
 * onDestroyView or onDestroy ends the poll at its next check.
 */
package com.talmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.adapter.CategoryListAdapter;
import com.talmevio.model.Topic;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

	Handler handler;
	View loadingView;
	ListView listView;
	private View rootView;
	private CategoryListAdapter adapter;
	ArrayList<Topic> categories = null;
	int category = 0;
	boolean loading = false;

	final void setupAdapter() {
		adapter = new CategoryListAdapter(getActivity());
		if(this.category == 3){
			adapter.setResultType(2);
		}
		else{
			adapter.setResultType(1);
		}
		adapter.setCategories(categories);
		// category indexes this four-entry array, so it must be 0 to 3 or setupAdapter throws
		// ArrayIndexOutOfBoundsException.
		String[] cats = {"男生", "女生", "出版", "有声"};
		adapter.setEvent("Discover_Catalog", cats[this.category]);
		listView.setAdapter(adapter);
	}

	public static CategoryFragment newInstance(int category) {
		CategoryFragment cf = new CategoryFragment();
		// Kept in the arguments, which the framework gives back to a recreated fragment.
		Bundle args = new Bundle();
		args.putInt("category", category);
		cf.setArguments(args);
		return cf;
	}

	public void loadData() {
		loading = true;
		new Thread(new CategoryLoader(this)).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		loadingView = (RelativeLayout) rootView.findViewById(R.id.content_layout);
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null unless arguments were set, so the fragment must come from
		// newInstance or otherwise carry a category argument.
		this.category = getArguments().getInt("category");
		// The handler binds to the looper of the thread running onCreate, so CategoryLoadedTask,
		// posted from the loader thread, runs there.
		handler = new CategoryHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.category_list, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.loading = false;
	}

	@Override
	public void onDestroyView() {
		// Clearing loading here stops the poll before the views it would fill are gone.
		this.categories = null;
		this.loading = false;
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
