/*
 * Shows the result of a search opened with a word and type taken from the starting intent.
 * onCreate shows the title and loading layout, then starts a SearchRequest with this activity as
 * its callback. Every callback records the result type and sends message 1 to handler, which holds
 * this activity. Only the detail callback keeps its data, and onDestroy detaches the callback.
 */
package com.talmevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.data.SearchCallback;
import com.talmevio.data.SearchRequest;
import com.talmevio.model.Detail;
import com.talmevio.model.Product;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchISBNActivity extends FragmentActivity implements View.OnClickListener,SearchCallback {
	
	private TextView titleView;
	private ImageView backButton;
	RelativeLayout searchingLayout;
	RelativeLayout notFoundLayout;
	
	// fragment
    FragmentTransaction transaction;
	private SearchRequest searchTask;
	private String searchWord = "";
	private int searchType = 0;
	int resultType;
	
	// handler
    Handler handler = new SearchIsbnHandler(this);
    
    // result 
    Detail searchResult = null;
    
    private void initViews() {
		this.titleView = (TextView) this.findViewById(R.id.id_title_text);
		this.titleView.setText(this.searchWord);
		backButton = (ImageView) this.findViewById(R.id.id_title_back);
		this.backButton.setOnClickListener(this);

		// layout
		this.notFoundLayout = (RelativeLayout) this.findViewById(R.id.loading_relativeLayout);
		this.searchingLayout = (RelativeLayout) this.findViewById(R.id.id_fragment);
		this.notFoundLayout.setVisibility(View.GONE);
		this.searchingLayout.setVisibility(View.VISIBLE);
	}

	// callback
	@Override
	public void onDetailResult(final int type,final Detail item) {
		this.resultType = type;
		this.searchResult = item;
		this.handler.sendEmptyMessage(1);
		
	}

	@Override
	public void onTextResult(final int type,final String text) {
		this.resultType = type;
		this.handler.sendEmptyMessage(1);
		
	}

	@Override
	public void onListResult(final int type,final ArrayList<Product> items) {
		this.resultType = type;
		this.handler.sendEmptyMessage(1);
		
	}

	@Override
	public void onListWithKeyword(final int type,final ArrayList<Product> items,final String keyword) {
		this.resultType = type;
		this.handler.sendEmptyMessage(1);
		
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.id_title_back){
			
		
			this.finish();
			
		}

	}
	
	@Override
    protected void onCreate(Bundle savedbundle) {
        super.onCreate(savedbundle);
        MobclickAgent.onEvent(this, "VisitActivity", "ISBN搜索结果界面");
        this.setContentView(R.layout.fragment_layout);
        Intent intent = getIntent();
        this.searchWord = intent.getStringExtra("searchWord");
        // Defaults to 0 when the intent has no "searchType" extra.
        this.searchType = intent.getIntExtra("searchType", 0);
        this.initViews();
        this.transaction = this.getSupportFragmentManager().beginTransaction();
        
        this.searchTask = new SearchRequest(this,this.searchType,this.searchWord,this);
        // The search starts at once with argument 0, and results come back through the callbacks
        // above.
        this.searchTask.search(0);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the callback so later results are not delivered to this finished activity.
		this.searchTask.setCallback(null);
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
