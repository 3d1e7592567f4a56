/*
 * Shows a book's comments in a list with a load-more footer. onCreate reads the book id, name and
 * bid, and sets up the views with the list hidden behind a loading layout. It then asks
 * CommentLoader for the current page. Results arrive in onCommentsLoaded, which appends them to
 * content and posts runnables to the handler for the view changes. Tapping the footer text
 * requests another load and swaps the text for the footer's progress bar.
 */
package com.talmevio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.InfoAdapter;
import com.talmevio.data.CommentCallback;
import com.talmevio.data.CommentLoader;
import com.talmevio.model.Profile;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BookDiscussActivity extends BaseActivity implements View.OnClickListener, CommentCallback {
	private ImageView back;
	private TextView iTitle;
	
	ListView lv;
	View loading;
	
	InfoAdapter adapter = null;
	private CommentLoader cLoader = null;
	/**
	 * Accumulates comments across loads; it stays null until the first non-empty result arrives.
	 */
	ArrayList<Profile> content = null;
	private View footerView = null;
	
	private String bid;
	private int bookId;
	private String bookName;
	ProgressBar pb;
	TextView tv, hint;
	/**
	 * Page index passed to every load request.
	 */
	int page = 0;
	Handler handler = new BookDiscussHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss);
		MobclickAgent.onEvent(this, "VisitActivity", "书本评论界面");
		Intent intent = getIntent();
		bookId = intent.getIntExtra("bookId", -1);
		bookName = intent.getStringExtra("bookName");
		bid = intent.getStringExtra("bid");
		
		initViews();
		loadComments();
		
	}
	public void initViews(){
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		iTitle = (TextView) findViewById(R.id.headerTitle);
		iTitle.setText(bookName + "的评论");
		
		lv = (ListView) findViewById(R.id.messageListview);
		loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		
		lv.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, to be attached as the list footer in initListView. Only its
		// text hint starts visible; the progress bar and the empty text begin hidden.
		footerView = inflater.inflate(R.layout.view_messge_footer,  null);
		hint = (TextView) footerView.findViewById(R.id.loadmorefoot_header_text);
		hint.setOnClickListener(this);
		pb = (ProgressBar) footerView.findViewById(R.id.loadmorefoot_progressbar);
		pb.setVisibility(View.GONE);
		tv = (TextView) footerView.findViewById(R.id.loadmorefoot_empty_text);
		tv.setVisibility(View.GONE);
	}
	
	public void initListView(){
		adapter = new InfoAdapter(this); //使用信息适配器
		adapter.setItems(content);
		
		// The footer is added before setAdapter, the order older ListView versions require for
		// footers.
		lv.addFooterView(footerView); //添加“加载更多”底部栏
		lv.setAdapter(adapter);		//设置信息适配器
	}
	
	public void loadComments(){
		// The loader is created on the first request and reused for every later one.
		if(cLoader == null){
			cLoader = new CommentLoader(BookDiscussActivity.this, bookId, bid);
		}
		cLoader.loadComments(page);
	}
	@Override
	public void onCommentsLoaded(ArrayList<Profile> messageList){
		// A null or empty result posts the empty-state runnable and leaves content untouched.
		if(messageList == null || messageList.size() == 0){
			handler.post(new BookDiscussEmptyRunnable(this));
		}else{
			if(content == null){
				content = new ArrayList<Profile>();
			}
			// Appends each batch back to front: a result of [a, b, c] adds c, b, a after the items
			// already held.
			for(int i = (messageList.size() - 1); i >= 0; i -- ){ //逆序添加
				Profile m = messageList.get(i);
				content.add(m);
			}
			handler.post(new BookDiscussLoadMoreRunnable(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back){
			finish();
		}else if(v.getId() == R.id.loadmorefoot_header_text){
			loadComments();
			hint.setVisibility(View.GONE);
			pb.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Clears the loader's listener so it no longer refers to this activity.
		cLoader.setListener(null);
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
