/*
 * Shows downloads on two swipeable pages selected by two tabs. onCreate measures the screen first,
 * because the indicator line is sized to half its width, then builds the fragment list and hands
 * it to the pager adapter. Tab taps switch pages directly, while swipes are reported to
 * MyDownLoadPageListener, which holds this activity.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.FragmentTabAdapter;
import com.talmevio.data.Logger;
import com.talmevio.fragment.DownloadListFragment;
import com.talmevio.fragment.DownloadingListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page download screen: a download list and a DownloadingListFragment, with tabs and a sliding
 * indicator.
 */
public class MyDownLoadActivity extends FragmentActivity implements View.OnClickListener{
	
	private TextView titleView;
	private ImageView backButton;
	private RelativeLayout tabLayout;
	TextView tabOne;
	TextView tabTwo;
	ImageView tabIndicator;
	private ViewPager viewPager;
	List<Fragment> fragments;
	private FragmentTabAdapter pagerAdapter;
	/**
	 * Filled by readScreenSize before initViews uses it; it stays 0 if that order changes.
	 */
	int screenWidth;
	private int screenHeight;
	public final int initialTab = 0;
	/**
	 * One-element arrays keep the indicator's layout params and an offset in package-visible
	 * slots.
	 */
	RelativeLayout.LayoutParams[] indicatorParams = new RelativeLayout.LayoutParams[1];
	int[] tabOffsets = new int[1];
	
	// handler
    Handler handler = new MyDownLoadTabHandler(this);

	private void initViews() {
		this.titleView = (TextView) this.findViewById(R.id.id_title_text);
		this.backButton = (ImageView) this.findViewById(R.id.id_title_back);
		titleView.setText("我的下载");
		backButton.setOnClickListener(this);
		this.tabLayout = (RelativeLayout)this.findViewById(R.id.id_tab_layout);

        this.tabOne = (TextView) this.findViewById(R.id.id_tab_one);
        this.tabTwo = (TextView) this.findViewById(R.id.id_tab_two);
        this.tabIndicator = (ImageView) this.findViewById(R.id.id_tab_line);
		this.viewPager = (ViewPager) this.findViewById(R.id.id_tab_pager);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);

		// 调整indicator宽度
		this.indicatorParams[0] = (RelativeLayout.LayoutParams) this.tabIndicator.getLayoutParams();
		// Half the screen, one tab wide: on a 1080-pixel screen the line is 540 wide, and
		// leftMargin 0 puts it under the first tab.
		this.indicatorParams[0].width = screenWidth / 2;
		this.indicatorParams[0].leftMargin = 0;
		tabIndicator.setLayoutParams(this.indicatorParams[0]);

		
	}

	/**
	 * List order sets the page index: 0 matches tabOne and 1 matches tabTwo.
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new DownloadListFragment());
        fragments.add(new DownloadingListFragment());
	}
	
	private void setupPager()
	{
		pagerAdapter = new FragmentTabAdapter(this
				.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyDownLoadPageListener(this));
	}
	
	private void readScreenSize()
	{
		final WindowManager w = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		final Display d = w.getDefaultDisplay();
		this.screenWidth = d.getWidth();
		this.screenHeight = d.getHeight();
		Logger.log("屏幕宽度", "" + this.screenWidth);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.id_title_back){
			
			this.finish();
			
		}else if(view.getId()==R.id.id_tab_one){
			
			// The false argument switches page without the sliding animation.
			this.viewPager.setCurrentItem(0, false);
			
		}else if(view.getId()==R.id.id_tab_two){
			
			this.viewPager.setCurrentItem(1, false);
			
		}
	}
	

	
	@Override
    protected void onCreate(Bundle savedbundle) {
        super.onCreate(savedbundle);
        setContentView(R.layout.my_download);
        // Must run before initViews, which reads screenWidth.
        this.readScreenSize();
        this.initViews();

        this.initFragments();
        this.setupPager();
        

    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	

}
