package com.talmevio.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.view.MyWebView;
import com.talmevio.view.RefreshListener;

/**
 * Shows url in MyWebView. The loading overlay is hidden when refresh() is called through the
 * listener registered by setDrawCallback, and shown again when a link is followed.
 */
public class WebFragment extends Fragment implements RefreshListener {
	private MyWebView webView;
	private String url;
	private WebSettings settings;

	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public WebFragment() {
	}

	public WebFragment(String url) {
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public void refresh() {
		// INVISIBLE keeps the overlay's space in the layout, unlike GONE.
		loadingLayout.setVisibility(View.INVISIBLE);
	}

	View rootView;
	View loadingLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.loading);
		webView = (MyWebView) rootView.findViewById(R.id.booktips);
		webView.setDrawCallback(this);
		settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		// A transparent background lets the fragment's layout show through the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView
				.setWebViewClient(new BookWebViewClient(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.url = getArguments().getString("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fg_cat_web,
				null);
		return this.rootView;
	}

}
