/*
 * Loads the splash image for a URL, then posts one of two follow-ups to the activity's handler.
 * StartImageShowRunnable is posted when a bitmap comes back, and StartImageFailRunnable when the
 * load returns null.
 */
package com.talmevio.activity;

import com.talmevio.data.ImageCache;

class StartLoadImageRunnable implements Runnable {
    private final String imageUrl;
    final StartActivity activity;

    StartLoadImageRunnable(StartActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    public void run() {
        // The bitmap is kept on the activity, so the show runnable can read it after the post.
        this.activity.splashBitmap = ImageCache.getInstance().loadBitmap(this.imageUrl);
        if (this.activity.splashBitmap == null) {
            this.activity.handler.post(new StartImageFailRunnable(this, this.imageUrl));
        } else {
            this.activity.handler.post(new StartImageShowRunnable(this));
        }
    }
}
