/*
 * Shows the splash bitmap the loader stored on the activity; it is posted only when that bitmap is
 * non-null.
 */
package com.talmevio.activity;

class StartImageShowRunnable implements Runnable {
    final StartLoadImageRunnable loader;

    StartImageShowRunnable(StartLoadImageRunnable loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.activity.splashView.setImageBitmap(this.loader.activity.splashBitmap);
    }
}
