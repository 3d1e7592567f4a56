/*
 * Moves the indicator to the host activity's indicatorOffset in pixels and sets both tab labels to
 * black. It then turns the tab under the indicator red.
 */
package com.talmevio.activity;

import com.talmevio.R;

class BookTabResetMarginRunnable implements Runnable {
    final BookCardPageListener host;

    BookTabResetMarginRunnable(BookCardPageListener host) {
        this.host = host;
    }

    public void run() {
        this.host.activity.iLayoutParams.leftMargin = this.host.activity.indicatorOffset;
        this.host.activity.indicator.setLayoutParams(this.host.activity.iLayoutParams);
        this.host.activity.catalog.setTextColor(this.host.activity.getResources().getColor(R.color.black));
        this.host.activity.bookmark.setTextColor(this.host.activity.getResources().getColor(R.color.black));
        // The cut is a quarter of the screen width: on a 1080 px screen, offsets from 270 up
        // redden bookmark, and offsets below 270 redden catalog.
        if (this.host.activity.indicatorOffset >= this.host.activity.screenWidth / 4) {
            this.host.activity.bookmark.setTextColor(this.host.activity.getResources().getColor(R.color.red));
        } else {
            this.host.activity.catalog.setTextColor(this.host.activity.getResources().getColor(R.color.red));
        }
    }
}
