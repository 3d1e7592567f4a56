/*
 * Shows a book's chapter list and, when opened from the shelf, a bookmark list as pages of a
 * ViewPager with a tab bar and a sliding indicator. onCreate copies the launch extras into the
 * shared static bookInfo and fromShelf, then measures the screen, binds the views, builds the
 * fragment list and attaches it to the pager, in that order. The order matters because the
 * indicator width needs the screen width and the pager adapter needs the fragment list. Tab text
 * clicks switch pages directly, while page changes are handled by BookCardPageListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.FragmentTabAdapter;
import com.talmevio.data.Logger;
import com.talmevio.fragment.ChapterListFragment;
import com.talmevio.fragment.BookmarkListFragment;
import com.talmevio.model.Setting;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookCardActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Static, so the value outlives this activity and is shared by every instance; each onCreate
	 * overwrites it from the "shuqian" extra, which defaults to false.
	 */
	public static boolean fromShelf = false;
	/**
	 * Static holder for the current book, refilled field by field on each onCreate. Setting's
	 * fields are reused as carriers here: width keeps the book id, height the chapter begin
	 * offset, version the bid and date the cid.
	 */
	public static Setting bookInfo = new Setting();
	
	private ViewPager viewPager;
	private FragmentTabAdapter mAdpter;
	private LinearLayout tabBar, buttonsBar;
	private ImageView back;
	private TextView iTitle;
	int screenWidth;
	private int screenHeight;
	ImageView indicator;
	LinearLayout.LayoutParams iLayoutParams;
	TextView catalog, bookmark;
	private String bid;
	int indicatorOffset = 0;
	List<Fragment> fragments;
	Intent intent;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardview);
		MobclickAgent.onEvent(BookCardActivity.this, "VisitActivity", "目录书签界面");
		intent = getIntent();
		// A missing book id falls back to -1 and a missing begin offset to 0; absent string extras
		// arrive as null.
		bookInfo.setWidth(intent.getIntExtra("bookid", -1));
		bookInfo.setTitle(intent.getStringExtra("bookname"));
		bookInfo.setVersion(intent.getStringExtra("bookBid"));
		bookInfo.setDate(intent.getStringExtra("bookCid"));
		bookInfo.setHint(intent.getStringExtra("bookCm"));
		bookInfo.setHeight(intent.getIntExtra("bookCbegin", 0));
		bookInfo.setCaption(intent.getStringExtra("chapterName"));
		bookInfo.setLabel(intent.getStringExtra("words"));
		bookInfo.setFooter(intent.getStringExtra("feeType"));
		bid = intent.getStringExtra("bookBid");
		fromShelf = intent.getBooleanExtra("shuqian", false);//判断进入目录界面来源于哪
		initScreenSize();
		initViews();
		initFragments();
		initPager();
	}
	private void initViews(){
		buttonsBar = (LinearLayout) findViewById(R.id.bookDescriptionBar);
		tabBar = (LinearLayout) findViewById(R.id.detailTitleBar);
			back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(this);
			
			iTitle = (TextView) findViewById(R.id.headerTitle);
			iTitle.setText("目录书签");
		// Only the shelf entry gets the tab bar and the button bar. Any other caller sees both
		// gone, and a shorter title replaces the one set just above.
		if(fromShelf){
			tabBar.setVisibility(View.VISIBLE);
			buttonsBar.setVisibility(View.VISIBLE);
		}else{
			tabBar.setVisibility(View.GONE);
			buttonsBar.setVisibility(View.GONE);
			iTitle.setText("目录");
		}
		
		catalog = (TextView) findViewById(R.id.shuliaui1); 
		bookmark = (TextView) findViewById(R.id.shuliaui2);
		// The catalog tab starts highlighted because the pager opens on page 0.
		catalog.setTextColor(getResources().getColor(R.color.read_settingbar_night));
		
		catalog.setOnClickListener(this);
		bookmark.setOnClickListener(this);
		
		indicator = (ImageView) findViewById(R.id.indicator);
		iLayoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		// The indicator spans half the screen, one tab's width, starting at the left edge; on a
		// 1080-pixel-wide screen it is 540 pixels wide.
		iLayoutParams.width = screenWidth / 2;
		iLayoutParams.leftMargin = 0;
		indicator.setLayoutParams(iLayoutParams);
		viewPager = (ViewPager) findViewById(R.id.vPager);
	}
	private void initFragments(){
		fragments = new ArrayList<Fragment>();
		// The chapter list is always page 0. The bookmark list becomes page 1 only for the shelf
		// entry, so otherwise the pager holds a single page.
		fragments.add(new ChapterListFragment(0, bid, "0"));
		if(fromShelf)
			fragments.add(new BookmarkListFragment(2));
	}
	private void initPager(){
		mAdpter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(mAdpter);
		viewPager.setOnPageChangeListener(new BookCardPageListener(this));
	}
	private void initScreenSize(){
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
		Display screen = manager.getDefaultDisplay();
		screenWidth = screen.getWidth();
		screenHeight = screen.getHeight();
		Logger.log("屏幕宽度", screenWidth + "");
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.back){
			finish();
		}else if(view.getId() == R.id.shuliaui1){
			// Jumps without the smooth-scroll animation; index 0 is the chapter list and index 1
			// is the bookmark list.
			viewPager.setCurrentItem(0, false);
		}else if(view.getId() == R.id.shuliaui2){
			viewPager.setCurrentItem(1, false);
		}
	}
	@Override
	protected void onPause() {
		// Pairs with the call in onResume so the analytics agent can time the visit to this
		// screen.
		MobclickAgent.onPause(BookCardActivity.this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(BookCardActivity.this);
		super.onResume();
	}
}
