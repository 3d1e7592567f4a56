/*
 * Shows a book page in a web view. On leaving, it either offers to add the book to the shelf or
 * updates the book's stored entry. onCreate packs the launch extras into a Setting, loads its
 * source address and checks the local database for the book. Back presses first walk the web
 * history, then either open AddBookDialog or write the book and finish. The database helper opened
 * in checkShelf stays open until onAction closes it.
 */
package com.talmevio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.data.Logger;
import com.talmevio.database.BookDatabase;
import com.talmevio.model.Setting;
import com.talmevio.view.AddBookDialog;
import com.talmevio.view.DialogActionListener;
import com.talmevio.view.MyWebView;
import com.talmevio.view.RefreshListener;
import com.umeng.analytics.MobclickAgent;

public class BookReadActivity extends BaseActivity implements View.OnClickListener, DialogActionListener, RefreshListener{
	private ImageView back;
	private TextView iTitle;
	private MyWebView webView;
	Setting book = null;
	private Intent in;
	View loading;
	private AddBookDialog addBookDialog = null;
	private BookDatabase dbHelper = null;
	private boolean isExist = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		MobclickAgent.onEvent(this, "VisitActivity", "阅读界面");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		iTitle = (TextView) findViewById(R.id.headerTitle);
		webView = (MyWebView) findViewById(R.id.webView_id);
		webView.setDrawCallback(this);
		loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		book = new Setting();
		
		in = getIntent();
		// Setting's fields carry the book data: width is the book id, author the cover address,
		// subtitle the owner and source the page address.
		book.setWidth(in.getIntExtra("bookid", -1));
		book.setTitle(in.getStringExtra("name"));
		book.setAuthor(in.getStringExtra("conver"));
		book.setSubtitle(in.getStringExtra("owner"));
		book.setSource(in.getStringExtra("bookurl"));
		Logger.log("ssurl", book.getSource());
		
		// A null source falls back to one fixed address, so the web view always has a page to
		// load.
		if(book.getSource() == null) { //书源为空时使用默认地址
			book.setSource("http://wap.cmread.com/iread/wml/l/readbook.jsp?bid=379893067&cid=379893070&cm=M2040037&nid=380372063");
		}
		iTitle.setText(book.getTitle());
		MobclickAgent.onEvent(this, "ClickBookURL", book.getTitle());
		initWebView();
		checkShelf();
	}
	private void checkShelf(){
		dbHelper = new BookDatabase(BookReadActivity.this);
		dbHelper.queryBooksByType(1);
		// isExist mirrors whether the database holds this book id under type 1.
		if(!dbHelper.hasBook(book.getWidth(), 1))
			isExist = false;
		else
			isExist = true;
	}
	
	private void initWebView(){
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		Logger.log("bookurl", book.getSource());
		webView.loadUrl(book.getSource());
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT); //设置为透明
		webView.setWebChromeClient(new BookReadChromeClient(this));
		webView.setWebViewClient(new BookReadWebViewClient(this));
	}
	
	private void showMenu(){
		// A new dialog is built only when none is showing, so repeated back presses do not stack
		// dialogs.
		if(addBookDialog != null){
			if(!addBookDialog.isShowing()){
				addBookDialog = new AddBookDialog(book, BookReadActivity.this, BookReadActivity.this);
				addBookDialog.show();
			}
		}else{
			addBookDialog = new AddBookDialog(book, BookReadActivity.this, BookReadActivity.this);
			addBookDialog.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back){
			if(!isExist)
				showMenu();
			else{
				// addToShelf must run before onAction, because onAction closes the database helper
				// that addToShelf writes through.
				addToShelf();
				onAction();
			}
		}
	}

	@Override
	public void onAction() {
		dbHelper.close();
		BookReadActivity.this.finish();
	}
	
	@Override
	public void refresh() {
		// Reached through RefreshListener, which the web view received via setDrawCallback; it
		// hides the loading layout.
		loading.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the web history, and once there is none it follows the same
		// path as the back button. Both back cases return true, while other keys return false
		// without reaching the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()){
			if(!isExist)
				showMenu();
			else{
				addToShelf();
				onAction();
			}
			return true;
		}
		return false;
	}
	private void addToShelf(){
		dbHelper.updateBookInfo(book, 1);
	}
}
