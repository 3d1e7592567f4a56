package com.talmevio.activity;

import android.content.Intent;

/**
 * Leaves the splash: opens the home screen and closes the splash.
 */
class StartJumpRunnable implements Runnable {
    final StartActivity activity;

    StartJumpRunnable(StartActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
