/*
 * Shows a web page whose title and URL come from the "titlename" and "url" Intent extras, with
 * zoom and JavaScript enabled and a transparent background. A loading cover stays visible until
 * MyWebView calls refresh through the draw callback, which hides it. Page navigation and downloads
 * go to WebUrlViewClient and WebUrlDownloadListener.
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
import com.talmevio.view.MyWebView;
import com.talmevio.view.RefreshListener;
import com.umeng.analytics.MobclickAgent;

public class WebUrlActivity extends BaseActivity implements View.OnClickListener,
		RefreshListener {

	private MyWebView webView;
	private WebSettings webSettings;

	View loadingView;
	private TextView titleView;
	private ImageView backButton;// 返回按钮

	private Intent intent;
	/**
	 * The default is replaced in onCreate by the titlename extra, even when that extra is missing.
	 */
	private String title = "关于";
	private String url;

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.bar_text);
		titleView.setText(title);
		backButton = (ImageView) this.findViewById(R.id.bar_button_left);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webpage_layout);
		MobclickAgent.onEvent(this, "VisitActivity", "网页界面");
		intent = this.getIntent();
		title = intent.getStringExtra("titlename");
		url = intent.getStringExtra("url");
		initViews();
		webView = (MyWebView) this.findViewById(R.id.webpage_webview);
		webView.setDrawCallback(this);

		loadingView = (RelativeLayout) this
				.findViewById(R.id.elseWebViewCoverLayout);
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webView.loadUrl(url);
		webSettings.setJavaScriptEnabled(true);
		// Transparent, so the layout behind shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setWebViewClient(new WebUrlViewClient(this));
		webView.setDownloadListener(new WebUrlDownloadListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_button_left) {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and finishes the screen only when there is no earlier
		// page; both cases consume the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& !webView.canGoBack()) {
			this.finish();
			return true;
		}
		// Other keys are not consumed, and since super is never called, BaseActivity's menu
		// shortcut to settings does not run here.
		return false;
	}

	@Override
	public void refresh() {
		loadingView.setVisibility(View.INVISIBLE);
	}
}
