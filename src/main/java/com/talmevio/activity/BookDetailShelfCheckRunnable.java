package com.talmevio.activity;

/**
 * When posted, it only re-runs the activity's shelf check.
 */
class BookDetailShelfCheckRunnable implements Runnable {
    final BookDetailActivity activity;

    BookDetailShelfCheckRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.checkInShelf();
    }
}
