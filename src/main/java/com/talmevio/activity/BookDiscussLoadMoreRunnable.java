/*
 * Applies a freshly loaded page of discussion items. It advances the page counter and shows the
 * load-more hint, then either rebinds the existing adapter or builds the list on the first page.
 */
package com.talmevio.activity;

import android.view.View;

class BookDiscussLoadMoreRunnable implements Runnable {
    final BookDiscussActivity activity;

    BookDiscussLoadMoreRunnable(BookDiscussActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.page = this.activity.page + 1;
        this.activity.hint.setVisibility(View.VISIBLE);
        this.activity.pb.setVisibility(View.GONE);
        this.activity.tv.setVisibility(View.GONE);
        // A counter that has just become 1 takes the first-load path to initListView; 2 or more
        // reuses the adapter, which must already exist.
        if (this.activity.page > 1) {
            this.activity.loading.setVisibility(View.GONE);
            this.activity.lv.setVisibility(View.VISIBLE);
            this.activity.adapter.setItems(this.activity.content);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.initListView();
        this.activity.loading.setVisibility(View.GONE);
        this.activity.lv.setVisibility(View.VISIBLE);
    }
}
