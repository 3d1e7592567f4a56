/*
 * Sets the add-to-shelf button's text from the activity's inShelf flag, reading the flag when run
 * rather than when constructed.
 */
package com.talmevio.activity;

class BookDetailShelfLabelRunnable implements Runnable {
    final BookDetailActivity activity;

    BookDetailShelfLabelRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.inShelf) {
            this.activity.addShelfButton.setText("已加书架");
        } else {
            this.activity.addShelfButton.setText("加入书架");
        }
    }
}
