package com.talmevio.activity;

/**
 * Ends the loading state: loading layout gone, content layout visible.
 */
class BookDetailLoadingRunnable implements Runnable {
    final BookDetailActivity activity;

    BookDetailLoadingRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingLayout.setVisibility(8);
        this.activity.contentLayout.setVisibility(0);
    }
}
