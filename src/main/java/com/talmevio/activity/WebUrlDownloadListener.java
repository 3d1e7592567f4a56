package com.talmevio.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link on the web page is handed to the system as a plain view intent.
 */
class WebUrlDownloadListener implements DownloadListener {
    final WebUrlActivity activity;

    WebUrlDownloadListener(WebUrlActivity activity) {
        this.activity = activity;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
