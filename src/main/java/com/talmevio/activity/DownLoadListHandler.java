/*
 * On message 1, shows the download list screen from the activity's books field. It shows an empty
 * layout when there are no books, otherwise the list with the adapter refreshed.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownLoadListHandler extends Handler {
    final DownLoadListActivity activity;

    DownLoadListHandler(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Null and an empty list are handled alike: the empty layout shows, the list hides,
            // and the early return skips the adapter.
            if (this.activity.books == null || this.activity.books.size() == 0) {
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
                this.activity.downloadList.setVisibility(View.GONE);
                return;
            }
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.downloadList.setVisibility(View.VISIBLE);
            // The adapter receives the list before notifyDataSetChanged, so the redraw sees the
            // new rows.
            this.activity.listAdapter.setBooks(this.activity.books);
            this.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
