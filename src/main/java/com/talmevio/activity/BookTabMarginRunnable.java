package com.talmevio.activity;

import com.talmevio.R;

/**
 * Moves the indicator to indicatorOffset, in pixels, and highlights the tab beneath it. It differs
 * from BookTabResetMarginRunnable only in the base colour.
 */
class BookTabMarginRunnable implements Runnable {
    final BookCardPageListener host;

    BookTabMarginRunnable(BookCardPageListener host) {
        this.host = host;
    }

    public void run() {
        this.host.activity.iLayoutParams.leftMargin = this.host.activity.indicatorOffset;
        this.host.activity.indicator.setLayoutParams(this.host.activity.iLayoutParams);
        this.host.activity.catalog.setTextColor(this.host.activity.getResources().getColor(R.color.theme_black));
        this.host.activity.bookmark.setTextColor(this.host.activity.getResources().getColor(R.color.theme_black));
        // A quarter of the screen width is the midpoint of two half-width tabs: 270px on a 1080px
        // screen.
        if (this.host.activity.indicatorOffset >= this.host.activity.screenWidth / 4) {
            this.host.activity.bookmark.setTextColor(this.host.activity.getResources().getColor(R.color.red));
        } else {
            this.host.activity.catalog.setTextColor(this.host.activity.getResources().getColor(R.color.red));
        }
    }
}
