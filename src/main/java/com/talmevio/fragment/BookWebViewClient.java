/*
 * Keeps followed links inside the same WebView: it shows WebFragment's loading overlay, loads the
 * url itself and returns true so WebView does not load it again.
 */
package com.talmevio.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BookWebViewClient extends WebViewClient {
	final WebFragment owner;

	BookWebViewClient(WebFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		this.owner.loadingLayout.setVisibility(View.VISIBLE);
		view.loadUrl(url);
		return true;
	}
}
