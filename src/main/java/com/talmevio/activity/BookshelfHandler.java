/*
 * Applies tab indicator offsets stored by the bookshelf page listeners. Message 0 moves the
 * three-tab indicator using indicatorOffsets[0], and message 1 moves the two-tab indicator using
 * indicatorOffsets[1]. Each resets its tabs to theme_black, then colours one with theme_color. The
 * listeners store an offset before sending its message, so the value must be written before the
 * send.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;

import com.talmevio.R;

class BookshelfHandler extends Handler {
    final BookshelfActivity activity;

    BookshelfHandler(BookshelfActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.indicatorParams[0].leftMargin = this.activity.indicatorOffsets[0];
                this.activity.mainIndicator.setLayoutParams(this.activity.indicatorParams[0]);
                this.activity.mainTabOne.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                this.activity.mainTabTwo.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                this.activity.mainTabThree.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                // The ranges pick the highlighted tab among three. Below one sixth of the width
                // highlights tab one, from a sixth to below a half highlights tab two, and a half
                // or more highlights tab three. At 1080 px, 100 gives one, 360 gives two and 720
                // gives three.
                if (this.activity.indicatorOffsets[0] < this.activity.screenWidth / 6 || this.activity.indicatorOffsets[0] >= this.activity.screenWidth / 2) {
                    if (this.activity.indicatorOffsets[0] < this.activity.screenWidth / 2) {
                        this.activity.mainTabOne.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                        break;
                    } else {
                        this.activity.mainTabThree.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                        break;
                    }
                }
                // Reached only when the offset lies from a sixth of the width up to below half of
                // it.
                this.activity.mainTabTwo.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                break;
            case 1:
                this.activity.indicatorParams[1].leftMargin = this.activity.indicatorOffsets[1];
                this.activity.secondIndicator.setLayoutParams(this.activity.indicatorParams[1]);
                this.activity.secondTabOne.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                this.activity.secondTabTwo.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                // Two half-width tabs cut at a quarter, and an offset of exactly a quarter still
                // counts as tab one, e.g. 270 at 1080 px.
                if (this.activity.indicatorOffsets[1] <= this.activity.screenWidth / 4) {
                    this.activity.secondTabOne.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                    break;
                } else {
                    this.activity.secondTabTwo.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                    break;
                }
            default:
                break;
        }
        // Both cases break to here, so the base Handler sees every message after the views are
        // updated.
        super.handleMessage(msg);
    }
}
