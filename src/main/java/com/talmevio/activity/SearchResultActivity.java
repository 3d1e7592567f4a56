/*
 * Shows search results for the word and type passed in the starting Intent as two tabs in a
 * ViewPager, each a SearchResultFragment built with the same word and type and page arguments 1
 * and 2. Tapping a tab's text jumps to its page, and a half-screen-wide indicator image sits under
 * the tabs. Page changes go to SearchResultPageListener, and the handler field is a
 * SearchResultHandler; both receive this activity.
 */
package com.talmevio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.FragmentTabAdapter;
import com.talmevio.data.Logger;
import com.talmevio.fragment.SearchResultFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示搜索结果
 */
public class SearchResultActivity extends FragmentActivity implements
		View.OnClickListener {

	private ViewPager viewPager; // 页卡内容
	private List<Fragment> fragments;
	private FragmentTabAdapter adapter;// fragment的适配器
	TextView tabLeft;
	TextView tabRight;
	ImageView indicatorView;
	RelativeLayout.LayoutParams indicatorParams;

	private TextView titleView;

	private ImageView backButton;// 返回按钮

	private String searchWord = ""; // 搜索词
	private int searchType = 0; // 搜索类型
	int indicatorOffset;

	Handler handler = new SearchResultHandler(this);

	int screenWidth = 0;
	private int screenHeight;

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.bar_text);
		titleView.setText(searchWord);
		backButton = (ImageView) this.findViewById(R.id.bar_button_left);
		backButton.setOnClickListener(this);

		tabLeft = (TextView) this.findViewById(R.id.search_result_textview1);
		tabRight = (TextView) this.findViewById(R.id.search_result_textview2);

		tabLeft.setOnClickListener(this);
		tabRight.setOnClickListener(this);

		indicatorView = (ImageView) this
				.findViewById(R.id.search_result_pageindicator);
		viewPager = (ViewPager) this.findViewById(R.id.search_result_boxpager);
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new SearchResultFragment(this.searchWord, this.searchType, 1));
		fragments.add(new SearchResultFragment(this.searchWord, this.searchType, 2));
	}

	private void initViewPager() {
		// Reads the fragments list, so initFragments has to run first; otherwise the adapter is
		// given null.
		adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new SearchResultPageListener(this));
	}

	private void initScreenSize() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// The width sizes the indicator in onCreate, so this has to run before that layout step.
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		Logger.log("屏幕宽度", screenWidth + "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_button_left) {
			this.finish();
		} else if (v.getId() == R.id.search_result_textview1) {
			// false switches page without the scroll animation.
			viewPager.setCurrentItem(0, false);
		} else if (v.getId() == R.id.search_result_textview2) {
			viewPager.setCurrentItem(1, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_result_pager);
		MobclickAgent.onEvent(this, "VisitActivity", "搜索结果界面");
		Intent intent = this.getIntent();
		// searchType falls back to 0 when the extra is absent.
		searchWord = intent.getStringExtra("searchWord");
		searchType = intent.getIntExtra("searchType", 0);
		// Order matters: screen size and views must exist before the indicator is sized, and the
		// fragment list before the adapter that wraps it.
		initScreenSize();
		initViews();
		this.indicatorParams = (RelativeLayout.LayoutParams) indicatorView
				.getLayoutParams();
		// One indicator per two tabs: a 1080-pixel-wide screen gives a 540-pixel bar starting at
		// the left edge, under the first tab.
		indicatorParams.width = screenWidth / 2;
		indicatorParams.leftMargin = 0;
		indicatorView.setLayoutParams(indicatorParams);

		initFragments();
		initViewPager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pairs with onResume to report the screen's analytics session; this class does not extend
		// BaseActivity, so it makes these calls itself.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
