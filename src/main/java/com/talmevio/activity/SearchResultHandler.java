/*
 * Moves the search result tab indicator and recolours its two tabs when a new offset arrives;
 * every message, including 1, then reaches the base Handler.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;

import com.talmevio.R;

/**
 * Message 1 from SearchResultPageListener applies indicatorOffset, in pixels, as the indicator
 * margin and highlights the tab beneath.
 */
class SearchResultHandler extends Handler {
    final SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.indicatorParams.leftMargin = this.activity.indicatorOffset;
                this.activity.indicatorView.setLayoutParams(this.activity.indicatorParams);
                this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                this.activity.tabRight.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                // At a quarter of the width or more, the right tab is highlighted: at 1080 px, 270
                // picks right and 269 left, whereas in the bookshelf two-tab case 270 stays on the
                // first tab.
                if (this.activity.indicatorOffset >= this.activity.screenWidth / 4) {
                    this.activity.tabRight.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                } else {
                    this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                }
            // Case 1 has no break, so it falls through and the base handleMessage runs for it too.
            default:
                super.handleMessage(msg);
        }
    }
}
