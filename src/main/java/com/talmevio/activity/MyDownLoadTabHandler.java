/*
 * On message 0, moves the download screen's tab indicator to tabOffsets[0] and highlights the tab
 * under it. Other codes return after the base call.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;

import com.talmevio.R;

class MyDownLoadTabHandler extends Handler {
    final MyDownLoadActivity activity;

    MyDownLoadTabHandler(MyDownLoadActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The base Handler is called first, before any view changes.
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.activity.indicatorParams[0].leftMargin = this.activity.tabOffsets[0];
                this.activity.tabIndicator.setLayoutParams(this.activity.indicatorParams[0]);
                this.activity.tabOne.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                this.activity.tabTwo.setTextColor(this.activity.getResources().getColor(R.color.theme_black));
                // Two half-width tabs cut at a quarter: at 1080 px, an offset up to 270 highlights
                // tab one, and 271 or more highlights tab two.
                if (this.activity.tabOffsets[0] <= this.activity.screenWidth / 4) {
                    this.activity.tabOne.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                    return;
                } else {
                    this.activity.tabTwo.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
                    return;
                }
            default:
                return;
        }
    }
}
