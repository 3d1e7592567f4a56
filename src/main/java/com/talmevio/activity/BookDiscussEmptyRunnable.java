package com.talmevio.activity;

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
        this.activity.hint.setVisibility(8);
        this.activity.pb.setVisibility(8);
        this.activity.tv.setVisibility(0);
        if (this.activity.adapter == null) {
            this.activity.content = new ArrayList<Profile>();
            this.activity.initListView();
        }
        this.activity.loading.setVisibility(8);
        this.activity.lv.setVisibility(0);
    }
}
