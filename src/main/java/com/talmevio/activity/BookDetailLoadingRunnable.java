package com.talmevio.activity;

/**
 * Switches to the loading state: loading layout visible, content layout gone.
 */
class BookDetailLoadingRunnable implements Runnable {
    final BookDetailActivity activity;

    BookDetailLoadingRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingLayout.setVisibility(0);
        this.activity.contentLayout.setVisibility(8);
    }
}
