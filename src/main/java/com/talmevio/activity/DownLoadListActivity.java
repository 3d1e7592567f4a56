/*
 * Lists a book's downloaded chapters and lets the user delete one chapter or the whole book
 * through a single shared confirmation dialog. Each onResume shows the loading layout and starts a
 * background thread running DownLoadQueryRunnable with this activity, so the list is re-queried
 * whenever the screen returns. The handler built at field initialisation also receives this
 * activity. The adapter reports a delete request through onDeleteRequested, the dialog reports
 * completion through onDeleted, and that triggers another query.
 */
package com.talmevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.DeleteRequestListener;
import com.talmevio.adapter.DownloadedChapterAdapter;
import com.talmevio.model.MediaItem;
import com.talmevio.view.DeleteCallback;
import com.talmevio.view.DeleteDownloadDialog;

import java.util.ArrayList;

public class DownLoadListActivity extends BaseActivity implements
		OnClickListener, DeleteRequestListener, DeleteCallback{
	
	private TextView titleView;
	
  //顶部返回按钮
  private ImageView backButton;
  
  private ImageView refreshButton;
  
  RelativeLayout loadingLayout;
  
  RelativeLayout emptyLayout;
  
  ListView downloadList;
  
  /**
   * Book id from the "bookid" extra, -1 when absent; it is sent with the delete-all request.
   */
  int bookId;
  
  ArrayList<MediaItem> books = null;
  
  DownloadedChapterAdapter listAdapter = null;
  
  private String bookName = "下载列表";
  
  private DeleteDownloadDialog downloadDialog = null;
  
  Handler handler = new DownLoadListHandler(this);
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shelf_download);
		Intent intent = getIntent();
		this.bookId = intent.getIntExtra("bookid",-1);
		// getStringExtra returns null when the extra is absent, hence the fallback title.
		this.bookName = intent.getStringExtra("bookname");
		if(bookName == null)
			bookName = "下载列表";
		this.initViews();
		this.initAdapter();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		downloadList.setVisibility(View.GONE);
		this.loadBooks();
	}
	
	private void initViews()
	{
		this.titleView = (TextView) this.findViewById(R.id.title_txt);
		this.backButton= (ImageView) this.findViewById(R.id.back_button);
		this.titleView.setText(bookName);
		this.backButton.setOnClickListener(this);
		
		 this.refreshButton = (ImageView) this.findViewById(R.id.download_refresh);
		 this.refreshButton.setOnClickListener(this);
		 this.loadingLayout = (RelativeLayout) this.findViewById(R.id.layout_loading);
		 this.emptyLayout = (RelativeLayout) this.findViewById(R.id.layout_empty);
		 this.downloadList = (ListView) this.findViewById(R.id.download_list);
	}
	
	private void initAdapter()
	{
		this.listAdapter = new DownloadedChapterAdapter(this);
		this.listAdapter.setListener(this);
		// books is still null at this point, so the adapter starts with no rows.
		this.listAdapter.setBooks(books);
		this.downloadList.setAdapter(listAdapter);
	}
	
	private void loadBooks()
	{
		// Each call starts a fresh thread, so the query runs off the UI thread.
		Thread downloadQueryThread = new Thread(new DownLoadQueryRunnable(this));
		downloadQueryThread.start();
	}

	//重新加载列表
	@Override
	public void onDeleted() {
		this.loadBooks();
	}

	@Override
	public void onDeleteRequested(MediaItem message) {
		// The dialog is created once and reused, and setDeleteTarget replaces its target before
		// each show; type 1 marks a single chapter passed from the adapter.
		if(downloadDialog == null)
			downloadDialog = new DeleteDownloadDialog(this, this);
		downloadDialog.setDeleteTarget(1, message);
		 //对话框没有显示出来的话，显示
		 if(!downloadDialog.isShowing())
			 downloadDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back_button)
			finish();
		else if (v.getId() == R.id.download_refresh)
		{
			// Type 0, with a MediaItem holding only the book id and name, is the delete-all
			// request; if the dialog is already showing, only its target changes.
			MediaItem message = new MediaItem();
			message.setId(bookId);
			message.setBookName(bookName);
			if(downloadDialog == null)
				downloadDialog = new DeleteDownloadDialog(this, this);
			downloadDialog.setDeleteTarget(0, message);
			 //对话框没有显示出来的话，显示。适用于全部删除
			 if(!downloadDialog.isShowing())
				 downloadDialog.show();
		}
	}
}
