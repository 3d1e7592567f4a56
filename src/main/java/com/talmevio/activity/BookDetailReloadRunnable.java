package com.talmevio.activity;

/**
 * When posted, it only re-runs the activity's shelf check.
 */
class BookDetailReloadRunnable implements Runnable {
    final BookDetailActivity activity;

    BookDetailReloadRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.checkInShelf();
    }
}
