package com.talmevio.activity;

import android.view.View;

import com.talmevio.model.Profile;

import java.util.ArrayList;

/**
 * End-of-list footer state: only the empty footer stays visible. An empty first page still builds
 * the list, so its footer shows in place of the loading layout.
 */
class BookDiscussEmptyRunnable implements Runnable {
    final BookDiscussActivity activity;

    BookDiscussEmptyRunnable(BookDiscussActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.hint.setVisibility(View.GONE);
        this.activity.pb.setVisibility(View.GONE);
        this.activity.tv.setVisibility(View.VISIBLE);
        if (this.activity.adapter == null) {
            this.activity.content = new ArrayList<Profile>();
            this.activity.initListView();
        }
        this.activity.loading.setVisibility(View.GONE);
        this.activity.lv.setVisibility(View.VISIBLE);
    }
}
