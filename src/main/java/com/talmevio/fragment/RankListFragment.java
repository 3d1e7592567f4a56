/*
 * Shows one rank category as a list loaded page by page. onActivityCreated creates the item list
 * and a RankLoader, then asks for page 0. onRankLoaded appends each page and posts
 * RankRefreshRunnable, which advances pageIndex and builds the list on the first page or refreshes
 * it on later ones. Pulling up calls onTrigger for the next page, and an empty page disables
 * pulling. The attached flag and the cleared loader listener stop results once the view is gone.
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
import com.talmevio.adapter.BookListAdapter;
import com.talmevio.data.Logger;
import com.talmevio.data.RankListener;
import com.talmevio.data.RankLoader;
import com.talmevio.model.Product;
import com.talmevio.view.OnTriggerListener;
import com.talmevio.view.XListView;

import java.util.ArrayList;

public class RankListFragment extends Fragment implements RankListener,
		OnTriggerListener
{
	private View rootView;
	View loadingLayout;
	XListView listView;
	ArrayList<Product> items = null;
	BookListAdapter adapter;

	private int category = 0;
	int pageIndex = 0;
	private boolean attached = true;
	Handler handler = new RankListHandler(this);
	private RankLoader loader = null;

	public RankListFragment(int category)
	{
		Bundle args = new Bundle();
		args.putInt("category", category);
		setArguments(args);
	}

	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public RankListFragment()
	{
	}

	final void setupList()
	{
		this.adapter = new BookListAdapter(getActivity());
		if (this.category == 5)
			this.adapter.setDisplayMode(2);
		else
			this.adapter.setDisplayMode(1);

		this.adapter.setBooks(this.items);
		// labels is indexed by category, so category must be 0 to 5; any other value throws
		// ArrayIndexOutOfBoundsException.
		String[] labels =
		{ "热门", "男生", "女生", "人气", "本月", "爱听" };
		adapter.setEventLabels("Discover_Rank", labels[category]+"列表广告");
		this.listView.setAdapter(this.adapter);
		this.listView.setXListViewListener(this);
		this.listView.setPullLoadEnable(true);
	}

	final void stopRefresh()
	{
		this.listView.stopLoad();
	}

	private void loadPage()
	{
		// pageIndex only advances when a non-empty page arrives, so triggering again before then
		// asks for the same page.
		this.loader.loadPage(this.pageIndex);
	}

	@Override
	public void onTrigger()
	{
		loadPage();
		// The footer is stopped after 2 seconds whether or not the page has arrived.
		this.handler.postDelayed(new RankLoadMoreRunnable(this), 2000L);
	}

	@Override
	public void onRankLoaded(ArrayList<Product> books)
	{
		if (this.attached)
		{
			if (books == null || books.size() == 0)
			{
				this.handler.post(new RankNoMoreRunnable(this));
			} else
			{
				// Appends from last to first, so a page of A, B, C is added as C, B, A.
				for (int i = books.size() - 1; i >= 0; i--)
				{
					Product rank = books.get(i);
					this.items.add(rank);
				}
				this.handler.post(new RankRefreshRunnable(this));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Logger.log("type_rank", "type:" + this.category + "index"
				+ this.pageIndex);
		this.loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.loading);
		this.listView = ((XListView) this.rootView
				.findViewById(R.id.listview));
		this.listView.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.VISIBLE);

		this.items = new ArrayList<Product>();
		this.loader = new RankLoader(getActivity(), this.category, this);
		loadPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments must have been set by the one-argument constructor or restored by the
		// framework; a missing key gives 0.
		this.category = getArguments().getInt("category");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		this.rootView = inflater.inflate(R.layout.fg_rank_list, null);
		this.attached = true;
		return this.rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onDestroyView()
	{
		this.attached = false;
		this.loader.setListener(null);
		super.onDestroyView();
	}
}
