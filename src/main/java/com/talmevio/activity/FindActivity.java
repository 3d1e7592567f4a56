/*
 * Builds the discover screen: three top tabs switch between layouts, and each layout holds a row
 * of sub-tabs, a sliding indicator and a ViewPager of fragments (four category pages, five rank
 * pages, four recommend pages). onCreate starts the CategoryManager and TopicManager loads, zeroes
 * the indicator offsets and reads the screen width. It then builds the views, fragment lists and
 * pagers, and finally applies the "view" extra through selectTab. onDestroy clears both managers.
 * Sub-tab clicks jump pagers directly, while page changes and the third row's clicks go to helper
 * listener classes that receive this activity.
 */
package com.talmevio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.FragmentTabAdapter;
import com.talmevio.data.CategoryManager;
import com.talmevio.data.Logger;
import com.talmevio.data.TopicManager;
import com.talmevio.fragment.CategoryFragment;
import com.talmevio.fragment.RankListFragment;
import com.talmevio.fragment.RecommendFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面
 */
public class FindActivity extends FragmentActivity implements OnClickListener{
	
	//最外层的三个选项卡
	private TextView recommendTab;
	private TextView rankTab;
	private TextView categoryTab;
	
	//返回键
	private ImageView titleBack;
	//上面的文字，代表它处于什么模式
	private TextView titleView;
	//用户当前选中的大Tab
	private int selectedTab = 0;
	
	//"分类"的布局
	private RelativeLayout recommendLayout;
	ImageView firstIndicator;
	private ViewPager mainPager;
	TextView firstTabOne;
	TextView firstTabTwo;
	TextView firstTabThree;
	TextView firstTabFour;
	
	//"排行"的布局
	private RelativeLayout rankLayout;
	ImageView secondIndicator;
	private ViewPager secondPager;
	TextView secondTabOne;
	TextView secondTabTwo;
	TextView secondTabThree;
	TextView secondTabFour;
	TextView secondTabFive;
	
	//"推荐"的布局
	TextView thirdTabOne;
	TextView thirdTabTwo;
	TextView thirdTabThree;
	TextView thirdTabFour;
	ImageView thirdIndicator;
	ViewPager thirdPager;
	
	//三个Fragment的适配器
	private FragmentTabAdapter mainAdapter;
	private FragmentTabAdapter secondAdapter;
	private FragmentTabAdapter thirdAdapter;
	
	//三组Fragment
	List<Fragment> rankFragments;
	List<Fragment> categoryFragments;
	List<Fragment> thirdFragments;
	
	//当前屏幕宽度
	int screenWidth;
	
	//当前屏幕高度
	private int screenHeight;
	
	//指示器的初始位置
	int indicatorOffsets[] = new int[3];
	
	//三个指示器的布局参数
	RelativeLayout.LayoutParams indicatorParams[] = new RelativeLayout.LayoutParams[3];
	
	Handler handler;
	
	/**
	 * The handler is created in the constructor and given this activity, so it exists before
	 * onCreate.
	 */
	public FindActivity()
	{
		this.handler = new FindHandler(this);
	}
	
	//初始化各种控件
	private void initViews()
	{
		//返回键
		titleBack = (ImageView)findViewById(R.id.back_button);
		titleBack.setOnClickListener(this);
		
		//上面的文字
		titleView = (TextView) findViewById(R.id.title_txt);
		
		//最外层的Tab
		recommendTab  = (TextView)findViewById(R.id.recommend_tab);
		rankTab = (TextView)findViewById(R.id.rank_tab);
		categoryTab = (TextView)findViewById(R.id.category_tab);
		
		//最外层Tab绑定事件
		recommendTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
		categoryTab.setOnClickListener(this);
		
		//分类的界面
		this.recommendLayout = (RelativeLayout) this.findViewById(R.id.recommend_layout);
		
		//第一层的指示器和按钮以及ViewPager
		this.firstIndicator = (ImageView) this.findViewById(R.id.discover_indicator);
		this.firstTabOne = (TextView)findViewById(R.id.discover_one);
		this.firstTabTwo = (TextView)findViewById(R.id.discover_two);
		this.firstTabThree = (TextView)findViewById(R.id.discover_three);
		this.firstTabFour = (TextView)findViewById(R.id.discover_four);
		this.mainPager = (ViewPager)findViewById(R.id.discover_view_pager);
		
		//设置指示器的宽度和初始位置
		indicatorParams[0] = (RelativeLayout.LayoutParams) this.firstIndicator.getLayoutParams();
		// Width per sub-tab is screenWidth / 4 for four pages, e.g. 1080 gives 270; integer
		// division drops any remainder.
		indicatorParams[0].width = this.screenWidth / 4;
		indicatorParams[0].leftMargin = indicatorOffsets[0];
		firstIndicator.setLayoutParams(indicatorParams[0]);
		
		//第一层Tab的绑定事件
		firstTabOne.setOnClickListener(this);
		firstTabTwo.setOnClickListener(this);
		firstTabThree.setOnClickListener(this);
		firstTabFour.setOnClickListener(this);
		
		//排行的布局
		this.rankLayout = (RelativeLayout) this.findViewById(R.id.rank_layout);
		
		//第二层的指示器和按钮以及ViewPager
		this.secondIndicator = (ImageView) this.findViewById(R.id.rank_indicator);
		this.secondTabOne = (TextView)this.findViewById(R.id.rank_one);
		this.secondTabTwo = (TextView)this.findViewById(R.id.rank_two);
		this.secondTabThree = (TextView)this.findViewById(R.id.rank_three);
		this.secondTabFour = (TextView)this.findViewById(R.id.rank_four);
		this.secondTabFive = (TextView)this.findViewById(R.id.rank_five);
		this.secondPager = (ViewPager)this.findViewById(R.id.rank_view_pager);
		
		//设置指示器的宽度和初始位置
		indicatorParams[1] = (RelativeLayout.LayoutParams) this.secondIndicator.getLayoutParams();
		// Five rank tabs, so one fifth of the width: 1080 gives 216.
		indicatorParams[1].width = this.screenWidth / 5;
		indicatorParams[1].leftMargin = indicatorOffsets[1];
		secondIndicator.setLayoutParams(indicatorParams[1]);
		
		//第二层Tab的绑定事件
		secondTabOne.setOnClickListener(this);
		secondTabTwo.setOnClickListener(this);
		secondTabThree.setOnClickListener(this);
		secondTabFour.setOnClickListener(this);
		secondTabFive.setOnClickListener(this);
		
		//推荐的选项卡以及布局
		thirdTabOne = (TextView)this.findViewById(R.id.category_one);
		thirdTabTwo = (TextView)this.findViewById(R.id.category_two);
		thirdTabThree = (TextView)this.findViewById(R.id.category_three);
		thirdTabFour = (TextView)this.findViewById(R.id.category_four);
		thirdIndicator = (ImageView)this.findViewById(R.id.category_indicator);
		thirdPager = (ViewPager)this.findViewById(R.id.category_view_pager);
		
		//设置指示器的宽度和初始位置
		indicatorParams[2] = (RelativeLayout.LayoutParams) this.thirdIndicator.getLayoutParams();
		indicatorParams[2].width = this.screenWidth / 4;
		indicatorParams[2].leftMargin = indicatorOffsets[2];
		thirdIndicator.setLayoutParams(indicatorParams[2]);
		
		//设置第三层按钮的事件
		thirdTabOne.setOnClickListener(new FindTabClickListener(this));
		thirdTabTwo.setOnClickListener(new FindTabClickListener(this));
		thirdTabThree.setOnClickListener(new FindTabClickListener(this));
		thirdTabFour.setOnClickListener(new FindTabClickListener(this));
	}
	
	//选择顶部的选项卡，分为三种，推荐(0、1)、分类(2)、排行(3、4)
	private void selectTab(int tabType)
	{
		// Types 0 and 1 highlight categoryTab, title the page "推荐" and hide both recommendLayout
		// and rankLayout. A type outside 0 to 4 matches no branch and changes nothing.
		if(tabType == 1 || tabType == 0)
		{
			this.recommendTab.setBackgroundDrawable(null);
			this.rankTab.setBackgroundDrawable(null);
			categoryTab.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_newbutton_red));
			
			recommendTab.setTextColor(this.getResources().getColor(R.color.font_black));
			rankTab.setTextColor(this.getResources().getColor(R.color.font_black));
			categoryTab.setTextColor(this.getResources().getColor(R.color.white));
			
			//不同的选项卡，界面也不同
			recommendLayout.setVisibility(View.GONE);
			rankLayout.setVisibility(View.GONE);
			titleView.setText("推荐");
		}
		else if(tabType == 3 || tabType == 4 )
		{
			recommendTab.setBackgroundDrawable(null);
			rankTab.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_newbutton_red));
			categoryTab.setBackgroundDrawable(null);
			
			recommendTab.setTextColor(this.getResources().getColor(R.color.font_black));
			rankTab.setTextColor(this.getResources().getColor(R.color.white));
			categoryTab.setTextColor(this.getResources().getColor(R.color.font_black));
			
			//不同的选项卡，界面也不同
			recommendLayout.setVisibility(View.GONE);
			rankLayout.setVisibility(View.VISIBLE);
			titleView.setText("排行");
			
			// Type 4 also opens the last rank page (index 4), while type 3 leaves the rank pager
			// where it is. This needs secondPager's adapter, which is why onCreate calls selectTab
			// only after setupSecondPager.
			if(tabType == 4)
				this.secondPager.setCurrentItem(4, false);
		}
		else if(tabType == 2)
		{
			//修改按钮颜色
			recommendTab.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_newbutton_red));
			rankTab.setBackgroundDrawable(null);
			categoryTab.setBackgroundDrawable(null);
			
			recommendTab.setTextColor(this.getResources().getColor(R.color.white));
			rankTab.setTextColor(this.getResources().getColor(R.color.font_black));
			categoryTab.setTextColor(this.getResources().getColor(R.color.font_black));
			
			//不同的选项卡，界面也不同
			recommendLayout.setVisibility(View.VISIBLE);
			// Type 2 is the only case that shows recommendLayout, which holds mainPager and its
			// category pages.
			rankLayout.setVisibility(View.GONE);
			titleView.setText("分类");
		}

	}
	
	//初始化三个ViewPager的可选项
	private void initFragments()
	{
		//排行的选项卡
		rankFragments = new ArrayList<Fragment>();
		// Arguments run 0, 1, 2, 3, 5, so rank page index 4 holds RankListFragment(5).
		rankFragments.add(new RankListFragment(0));
		rankFragments.add(new RankListFragment(1));
		rankFragments.add(new RankListFragment(2));
		rankFragments.add(new RankListFragment(3));
		rankFragments.add(new RankListFragment(5));
		
		//分类的选项卡
		categoryFragments = new ArrayList<Fragment>();
		// Category pages use newInstance with 0 to 3 and recommend pages with 1 to 4; each list
		// position is the pager index that the tab clicks use.
		categoryFragments.add(CategoryFragment.newInstance(0));
		categoryFragments.add(CategoryFragment.newInstance(1));
		categoryFragments.add(CategoryFragment.newInstance(2));
		categoryFragments.add(CategoryFragment.newInstance(3));
		
		//第三层指示器的选项卡
		thirdFragments = new ArrayList<Fragment>();
		thirdFragments.add(RecommendFragment.newInstance(1));
		thirdFragments.add(RecommendFragment.newInstance(2));
		thirdFragments.add(RecommendFragment.newInstance(3));
		thirdFragments.add(RecommendFragment.newInstance(4));
	}
	
	//初始化第三层的ViewPager
	private void setupThirdPager()
	{
		this.thirdAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this.thirdFragments);
		// A limit of 3 with four pages keeps all four recommend fragments created.
		this.thirdPager.setOffscreenPageLimit(3);
		this.thirdPager.setAdapter(thirdAdapter);
		this.thirdPager.setOnPageChangeListener(new RecommendPageListener(this));
	}
	
	//初始化"排行"页面的ViewPager，第二层
	private void setupSecondPager()
	{
		// The rank pager is fed rankFragments, the five RankListFragment pages. With an offscreen
		// limit of 4, all five stay created.
		this.secondAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this.rankFragments);
		this.secondPager.setOffscreenPageLimit(4);
		this.secondPager.setAdapter(secondAdapter);
		this.secondPager.setOnPageChangeListener(new RankPageListener(this));
	}
	
	//初始化"分类"页面的ViewPager，第一层
	private void setupMainPager()
	{
		// The category pager takes categoryFragments. A limit of 3 with four pages keeps every page
		// created, so switching tabs does not rebuild fragments.
		this.mainAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this.categoryFragments);
		this.mainPager.setOffscreenPageLimit(3);
		this.mainPager.setAdapter(mainAdapter);
		this.mainPager.setOnPageChangeListener(new QuarterTabPageListener(this));
	}
	
	private void readScreenSize()
	{
		 WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 @SuppressWarnings("deprecation")
		Display display = manager.getDefaultDisplay();
		 // Pixel size of the default display. It is read before initViews because every indicator
		 // width is derived from it; with 0 the indicators would have zero width.
		 screenWidth = display.getWidth();
		 this.screenHeight = display.getHeight();
		 Logger.log("屏幕宽度", screenWidth+"");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back_button)
			finish();
		else if(v.getId() == R.id.recommend_tab)
		{
			// Top-tab ids map to types: recommend_tab to 2, rank_tab to 3, category_tab to 1; type
			// 4 comes from the "view" extra in onCreate.
			selectTab(2);
		}
		else if(v.getId() == R.id.rank_tab)
		{
			selectTab(3);
		}
		else if(v.getId() == R.id.category_tab)
		{
			this.selectTab(1);
		}
		//分类界面
		else if(v.getId() == R.id.discover_one)
			this.mainPager.setCurrentItem(0, false);
		else if(v.getId() == R.id.discover_two)
			this.mainPager.setCurrentItem(1, false);
		else if(v.getId() == R.id.discover_three)
			this.mainPager.setCurrentItem(2, false);
		else if (v.getId() == R.id.discover_four)
			this.mainPager.setCurrentItem(3, false);
		
		//排行界面
		else if(v.getId() == R.id.rank_one)
			this.secondPager.setCurrentItem(0, false);
		else if(v.getId() == R.id.rank_two)
			this.secondPager.setCurrentItem(1, false);
		else if(v.getId() == R.id.rank_three)
			this.secondPager.setCurrentItem(2, false);
		else if(v.getId() == R.id.rank_four)
			this.secondPager.setCurrentItem(3, false);
		else if(v.getId() == R.id.rank_five)
			this.secondPager.setCurrentItem(4, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		selectedTab = this.getIntent().getIntExtra("view", 0);
		//发送统计页面
	  MobclickAgent.onEvent(this, "VisitActivity", "发现界面");
		// Category and topic loads start before any fragment is created; onDestroy clears both
		// managers.
		CategoryManager.getInstance().load();
		//对栏目进行加载
		TopicManager topicManager = TopicManager.getInstance();
		topicManager.loadAll(true, 3);
		topicManager.loadAll(false, 1);
		topicManager.loadAll(true, 5);
		topicManager.loadAll(false, 2);
		topicManager.loadAll(true, 6);
		topicManager.loadAll(false, 3);
		topicManager.loadAll(true, 4);
		topicManager.loadAll(false, 4);
		
		//将指示器的位置归零
		this.indicatorOffsets[2] = 0;
		this.indicatorOffsets[1] = 0;
		this.indicatorOffsets[0] = 0;
		
		//读取屏幕尺寸
		readScreenSize();
		//初始化各种控件
		initViews();
		//初始化Fragment组
		initFragments();
		//初始化第三层的ViewPager
		setupThirdPager();
		//初始化"排行"页面的ViewPager，第二层
		setupSecondPager();
		//初始化"分类"页面的ViewPager，第一层
		setupMainPager();
		// Runs last so the pagers already have adapters; a "view" value outside 0 to 4 leaves the
		// top tabs and layouts as the layout file defines them.
		selectTab(selectedTab);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both shared singletons once this screen is destroyed; System.gc only requests a
		// collection.
		CategoryManager.getInstance().clear();
		TopicManager.getInstance().clearAll();
		System.gc();
	}
	
	@Override
	protected void onPause() {
		// MobclickAgent pause and resume calls bracket the time this screen is in front.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
