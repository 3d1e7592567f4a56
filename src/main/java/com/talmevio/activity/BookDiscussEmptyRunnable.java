package com.talmevio.activity;

/**
 * End-of-list footer state: only the empty footer stays visible.
 */
class BookDiscussEmptyRunnable implements Runnable {
    final BookDiscussActivity activity;

    BookDiscussEmptyRunnable(BookDiscussActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.footerLoadMore.setVisibility(8);
        this.activity.footerProgress.setVisibility(8);
        this.activity.footerEmpty.setVisibility(0);
    }
}
