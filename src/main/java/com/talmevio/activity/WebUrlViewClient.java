/*
 * Keeps every link followed in the web page view inside that WebView, showing the loading view and
 * logging the URL before returning true to mark it handled.
 */
package com.talmevio.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmevio.data.Logger;

class WebUrlViewClient extends WebViewClient {
    final WebUrlActivity activity;

    WebUrlViewClient(WebUrlActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        view.loadUrl(url);
        Logger.log("ssurl", url);
        return true;
    }
}
