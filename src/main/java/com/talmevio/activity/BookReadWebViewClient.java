/*
 * Keeps every link followed in the reading WebView inside that view, showing the activity's
 * loading view first and logging each URL.
 */
package com.talmevio.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmevio.data.Logger;

class BookReadWebViewClient extends WebViewClient {
    final BookReadActivity activity;

    BookReadWebViewClient(BookReadActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.loading.setVisibility(View.VISIBLE);
        // A URL containing "cm=", such as one ending "?cm=5", also becomes the book's source
        // before it loads.
        if (url.contains("cm=")) {
            this.activity.book.setSource(url);
        }
        view.loadUrl(url);
        Logger.log("ssurl", url);
        // Returning true tells WebView the app handled the URL, since loadUrl was already called.
        return true;
    }
}
