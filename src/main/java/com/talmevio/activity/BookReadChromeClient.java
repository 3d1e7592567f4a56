/*
 * Chrome client for BookReadActivity's WebView; onProgressChanged adds nothing to the base
 * WebChromeClient behaviour.
 */
package com.talmevio.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BookReadChromeClient extends WebChromeClient {
    final BookReadActivity activity;

    BookReadChromeClient(BookReadActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
