package com.talmevio.activity;

import android.view.View;

/**
 * Ends the loading state: loading layout gone, content layout visible.
 */
class BookDetailLoadingRunnable implements Runnable {
    final BookDetailActivity activity;

    BookDetailLoadingRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
