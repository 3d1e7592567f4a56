/*
 * Shows one recommendation category: a self-scrolling ad banner with dot indicators, above a topic
 * list that carries the banner as its header. onActivityCreated shows the loading view and starts
 * a RecommendLoader thread. That thread polls for topics and ads while loading is true, then posts
 * a ShowContentRunnable to handler. showBanner builds the banner, its dots and the first
 * auto-scroll post, and setupList builds the list. onDestroyView clears the data and flags, which
 * ends both the polling and the scroll chain.
 */
package com.talmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.adapter.BannerPagerAdapter;
import com.talmevio.adapter.BookRankAdapter;
import com.talmevio.data.Logger;
import com.talmevio.model.Category;
import com.talmevio.model.ItemInfo;
import com.talmevio.view.MyViewPage;

import java.util.ArrayList;

public class RecommendFragment extends Fragment {
	private View contentView;
	private View headerView;
	View loadingView;
	private RelativeLayout placeholderLayout;
	private RelativeLayout bannerLayout;
	private ViewGroup dotContainer;
	MyViewPage viewPager;
	ListView listView;
	ArrayList<Category> topics = null;
	ArrayList<ItemInfo> ads = null;
	/**
	 * Both labels arrays are indexed by category - 1, so category must be 1 to 4.
	 */
	int category = 1;
	/**
	 * RecommendLoader keeps polling while this is true; onDestroyView and onDestroy clear it.
	 */
	boolean loading = false;
	BannerPagerAdapter bannerAdapter = null;
	int bannerIndex = 0;
	/**
	 * Set by RecommendLoader from ads.size(); a value of 0 stops the auto-scroll.
	 */
	int bannerCount;
	BookRankAdapter listAdapter;
	ArrayList<ImageView> dots = null;
	boolean dotsReady = false;
	/**
	 * The same instance reposts itself, so one post keeps the banner turning until its checks
	 * fail.
	 */
	Runnable autoScroll = new BannerAutoScrollRunnable(this);
	Handler handler = new RecommendHandler(this);

	/**
	 * Creates the fragment with its category, kept in its arguments that onCreate reads.
	 */
	public static RecommendFragment newInstance(int category) {
		RecommendFragment newFragment = new RecommendFragment();
		// Kept in the arguments, which the framework gives back to a recreated fragment.
		Bundle args = new Bundle();
		args.putInt("category", category);
		newFragment.setArguments(args);
		return newFragment;
	}

	private void bindViews() {
		this.placeholderLayout = ((RelativeLayout) this.headerView
				.findViewById(R.id.placeholder));
		this.bannerLayout = ((RelativeLayout) this.headerView
				.findViewById(R.id.banner_holder));
		this.dotContainer = ((ViewGroup) this.headerView
				.findViewById(R.id.root_point_item));
		this.viewPager = ((MyViewPage) this.headerView
				.findViewById(R.id.custom_viewpager));
	}

	final void showBanner() {
		if (getActivity() != null) {
			this.placeholderLayout.setVisibility(View.GONE);
			this.bannerLayout.setVisibility(View.VISIBLE);
			setupBanner();
			setupDots();
			this.viewPager.setOnPageChangeListener(new BannerPageListener(this));
			// The first move comes after 1 second; each later one comes 5 seconds after the
			// previous.
			this.handler.postDelayed(this.autoScroll, 1000L);
		}
	}

	private void setupBanner() {
		this.bannerAdapter = new BannerPagerAdapter(this.viewPager,
				getActivity());
		this.bannerAdapter.setItems(this.ads);
		String[] labels =
		{ "精选", "男生", "女生", "出版" };
		bannerAdapter.setEvent("Discover_Commend", labels[category
				- 1]+"图片广告");
		this.viewPager.setAdapter(this.bannerAdapter);
	}

	private void setupDots() {
		if (this.dots == null)
			this.dots = new ArrayList<ImageView>();
		Logger.log("pointitem", this.ads.size() + "");
		// Adds only the dots still missing. With 4 ads and no dots, i runs from 3 to 0 and adds 4;
		// with 4 dots already, the loop does not run.
		for (int i = this.ads.size() - this.dots.size() - 1; i >= 0; i--) {
			ImageView iv = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.setMargins(2, 0, 2, 0);
			iv.setLayoutParams(layoutparams);
			iv.setBackgroundResource(R.drawable.btn_point_gray);
			// dots keeps the container's order, so dots.get(i) is the dot the auto-scroll marks
			// for page i.
			this.dotContainer.addView(iv);
			this.dots.add(iv);
		}
		// With no ads there is no dot to mark.
		if (!this.dots.isEmpty())
			this.dots.get(0).setBackgroundResource(R.drawable.btn_point_orange);
		this.dotsReady = true;
	}

	final void setupList() {
		if (getActivity() != null) {
			this.listAdapter = new BookRankAdapter(getActivity());
			this.listAdapter.setRanks(this.topics);

			String[] labels =
			{ "精选", "男生", "女生", "出版" };
			listAdapter.setEvent("Discover_Commend", labels[category - 1]
					+ "列表广告");
			// On older platform versions ListView refuses a header added after setAdapter, so this
			// order matters.
			this.listView.addHeaderView(this.headerView);
			this.listView.setAdapter(this.listAdapter);
		}
	}

	public void loadData()
	{
		// Set before the thread starts so the loader's loop runs at least once.
		loading = true;
		new Thread(new RecommendLoader(this)).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		Logger.log("tuijian", this.category + "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		this.loadingView = (RelativeLayout) this.contentView.findViewById(R.id.loading);
		this.listView = ((ListView) this.contentView
				.findViewById(R.id.listview));
		this.loadingView.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments is null unless the fragment came from newInstance or was restored by the
		// framework; a missing key gives 0.
		this.category = getArguments().getInt("category");
		Logger.log("tuijian", this.category + "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		Logger.log("tuijian", this.category + "onCreateView");
		// A new view has a new dot container; without dropping the old dots, setupDots would count
		// them and add none to it.
		this.dots = null;
		this.dotsReady = false;
		this.contentView = inflater.inflate(R.layout.fg_recommend, null);
		this.headerView = inflater.inflate(R.layout.fg_recommend_header, null);
		bindViews();
		return this.contentView;
	}

	@Override
	public void onDestroy()
	{
		this.loading = false;
		if (this.dots != null)
			for (int i = this.dots.size() - 1; i >= 0; i--)
				this.dots.get(i).setBackgroundResource(0);

		if (this.viewPager != null)
			this.viewPager.setAdapter(null);

		System.gc();

		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		Logger.log("tuijian", this.category + "onDestroyView");
		// Clearing loading ends the polling, and clearing dotsReady stops the auto-scroll at its
		// next run.
		this.topics = null;
		this.ads = null;
		this.dotsReady = false;
		this.loading = false;
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		Logger.log("tuijian", this.category + "onPause");
		super.onPause();
	}

	@Override
	public void onResume()
	{
		Logger.log("tuijian", this.category + "onResume");
		super.onResume();
	}
}
