/*
 * Builds a two-section shelf screen: a top switch chooses between the "我的" layout and a second
 * layout, and each layout holds a tab row, a sliding indicator and a ViewPager of fragments.
 * onCreate runs setup in a fixed order. Screen size comes first, because initViews sizes the
 * indicators from screenWidth; then come the views, the default section and the fragment lists.
 * The adapters come last, since they need both the pagers from initViews and the lists from
 * initFragments. Tab clicks jump the pagers without animation, while page changes and top-switch
 * clicks go to helper listener classes that each receive this activity.
 */
package com.talmevio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.FragmentTabAdapter;
import com.talmevio.data.Logger;
import com.talmevio.fragment.ListeningShelfFragment;
import com.talmevio.fragment.ReadingShelfFragment;
import com.talmevio.fragment.ScannedShelfFragment;
import com.talmevio.fragment.PlaylistFragment;
import com.talmevio.fragment.BookmarkListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅历界面
 */
public class BookshelfActivity extends FragmentActivity implements OnClickListener{
	
		TextView titleView;
	//顶部返回按钮
	private ImageView backButton;
	/**
	 * Top switch between the two sections; each gets its own BookshelfTabClickListener instance
	 * instead of this activity's onClick.
	 */
	TextView mineTab;
	TextView collectTab;
	
	//"我的"的布局
	RelativeLayout mineLayout;
	TextView mainTabOne;
	TextView mainTabTwo;
	TextView mainTabThree;
	ImageView mainIndicator;
	private ViewPager mainPager;
	
	//第二个选项卡的布局
	RelativeLayout secondLayout;
	TextView secondTabOne;
	TextView secondTabTwo;
	ImageView secondIndicator;
	private ViewPager secondPager;
	
	//ViewPager的适配器
	private FragmentTabAdapter mainAdapter;
	private FragmentTabAdapter secondAdapter;
	
    /**
     * Display width in pixels, read once in readScreenSize; initViews divides it by 3 for the main
     * indicator and by 2 for the second, e.g. 1080 gives 360 and 540.
     */
    int screenWidth;
    
    private int screenHeight;
    
    //3个Fragment
    List<Fragment> bookshelfFragments;
    //第二个ViewPager的2个Fragment
    List<Fragment> secondaryFragments;
	
    public final int firstTab = 0;
    public final int secondTab = 1;
    
    /**
     * Index 0 holds the main indicator's layout params and index 1 the second indicator's,
     * captured in initViews.
     */
    RelativeLayout.LayoutParams indicatorParams[] = new RelativeLayout.LayoutParams[2];
    
    int indicatorOffsets[] = new int[2];
	
    

	/**
	 * The handler is built in the constructor and given this activity, so it exists before
	 * onCreate runs.
	 */
	public BookshelfActivity() {
		super();
		this.handler = new BookshelfHandler(this);
	}
	
	//初始化各种控件
	private void initViews()
	{
		titleView = (TextView)findViewById(R.id.title_txt);
		//返回按钮
	    backButton = (ImageView)findViewById(R.id.back_button);
	    backButton.setOnClickListener(this);
	    
	    //我的
		mineTab = (TextView)findViewById(R.id.tv_my);
		collectTab = (TextView)findViewById(R.id.tv_mycollection);
		mineTab.setOnClickListener(new BookshelfTabClickListener(this));
		collectTab.setOnClickListener(new BookshelfTabClickListener(this));
		
		//"我的"的布局
		mineLayout = (RelativeLayout)findViewById(R.id.bookshelf_mine_layout);
		//按钮
		mainTabOne = (TextView)findViewById(R.id.bookshelf_tab_one);
		mainTabTwo = (TextView)findViewById(R.id.bookshelf_tab_two);
		mainTabThree = (TextView)findViewById(R.id.bookshelf_tab_three);
		//指示器
		mainIndicator = (ImageView) findViewById(R.id.bookshelf_indicator);
		mainPager = (ViewPager) findViewById(R.id.bookshelf_view_pager);
		
		mainTabOne.setOnClickListener(this);
		mainTabTwo.setOnClickListener(this);
		mainTabThree.setOnClickListener(this);
		
		//第二个布局
		secondLayout = (RelativeLayout)findViewById(R.id.bookshelf_collect_layout);
		
		secondTabOne = (TextView)findViewById(R.id.bookshelf_collect_one);
		secondTabTwo = (TextView)findViewById(R.id.bookshelf_collect_two);
		secondIndicator = (ImageView) findViewById(R.id.bookshelf_collect_indicator);
		secondPager =  (ViewPager) findViewById(R.id.bookshelf_collect_view_pager);
		secondTabOne.setOnClickListener(this);
		secondTabTwo.setOnClickListener(this);
		
		//初始化指示器的宽度
		indicatorParams[0] = (RelativeLayout.LayoutParams) mainIndicator.getLayoutParams();
		// One third of the width because the main pager has three pages; both indicators start at
		// the left edge, matching page 0.
		indicatorParams[0].width = screenWidth / 3;
		indicatorParams[0].leftMargin = 0;
		mainIndicator.setLayoutParams(indicatorParams[0]);
		
		indicatorParams[1] = (RelativeLayout.LayoutParams) secondIndicator.getLayoutParams();
		indicatorParams[1].width = screenWidth / 2;
		indicatorParams[1].leftMargin = 0;
		secondIndicator.setLayoutParams(indicatorParams[1]);
	}
	
	//顶部选择："我的"
	private void showMineTab()
	{
		titleView.setText("我的");
		
		// Only the switch styling and the two layouts' visibility change here; neither pager's
		// current page is touched.
		mineTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_newbutton_red));
		collectTab.setBackgroundDrawable(null);
		
		//修改字的颜色
		mineTab.setTextColor(getResources().getColor(R.color.white));
		collectTab.setTextColor(getResources().getColor(R.color.font_black));
		
		mineLayout.setVisibility(View.VISIBLE);
		secondLayout.setVisibility(View.GONE);
	}
	
	

	//初始化Fragment
	private void initFragments()
	{
		// List order fixes the pager indices onClick uses: 0 is ReadingShelfFragment, 1
		// ListeningShelfFragment, 2 ScannedShelfFragment; the second list is BookmarkListFragment
		// then PlaylistFragment.
		this.bookshelfFragments = new ArrayList<Fragment>();
		this.bookshelfFragments.add(new ReadingShelfFragment());
		this.bookshelfFragments.add(new ListeningShelfFragment());
		this.bookshelfFragments.add(new  ScannedShelfFragment());
		
		this.secondaryFragments = new ArrayList<Fragment>();
		this.secondaryFragments.add(new BookmarkListFragment(1));
		this.secondaryFragments.add(new PlaylistFragment());
	}
	
	//初始化第一个ViewPager
	private void setupMainPager()
	{
		// Both pagers share the activity's support FragmentManager, each with its own adapter over
		// its own list.
		this.mainAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
				bookshelfFragments);
		this.mainPager.setAdapter(mainAdapter);
		this.mainPager.setOnPageChangeListener(new BookshelfTabPageListener(this));
	}
	
	//初始化第二个ViewPager
	private void setupSecondPager()
	{
		this.secondAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this.secondaryFragments);
		this.secondPager.setAdapter(secondAdapter);
		this.secondPager.setOnPageChangeListener(new BookshelfCollectPageListener(this));
	}
	
	//读取屏幕尺寸
	private void readScreenSize()
	{
		 WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 @SuppressWarnings("deprecation")
		Display display = manager.getDefaultDisplay();
		 // getWidth and getHeight give the default display's size in pixels.
		 screenWidth = display.getWidth();
		 screenHeight = display.getHeight();
		 Logger.log("屏幕宽度", screenWidth+"");
	}

  
  //当点击按钮时切换ViewPager
	@Override
	public void onClick(View v) {
		// Each id maps straight to a page index, and setCurrentItem(..., false) jumps without the
		// swipe animation; ids not listed here are ignored.
		if(v.getId() == R.id.bookshelf_tab_one)
			this.mainPager.setCurrentItem(0, false);
		else if(v.getId() == R.id.bookshelf_tab_two)
			this.mainPager.setCurrentItem(1, false);
		else if(v.getId() == R.id.bookshelf_tab_three)
			this.mainPager.setCurrentItem(2, false);
		else if(v.getId() == R.id.bookshelf_collect_one)
			this.secondPager.setCurrentItem(0, false);
		else if(v.getId() == R.id.bookshelf_collect_two)
		  this.secondPager.setCurrentItem(1, false);
		else if(v.getId() == R.id.back_button)
			finish();
	}

  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, whose findViewById calls need the inflated
		// layout.
		setContentView(R.layout.activity_bookshelf);
		//发送统计页面
		MobclickAgent.onEvent(this, "VisitActivity", "阅历界面");
		
		//读取屏幕尺寸
		readScreenSize();
		//初始化各种控件
		initViews();
		//设置"我的"为默认选项卡
		showMineTab();
		//初始化Fragment
		initFragments();
		//初始化"我的"
		setupMainPager();
		// Must run after initViews and initFragments, since it needs secondPager and
		// secondaryFragments to be non-null.
		setupSecondPager();
	}
  
  @Override
	protected void onPause() {
		// MobclickAgent pause and resume calls bracket each period this screen is in the
		// foreground.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first key-down of a back press finishes and consumes the event; auto-repeated
		// events (repeat count above 0) fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			return true;
		}
	
		return super.onKeyDown(keyCode, event);
	}
	
	Handler handler;
}
