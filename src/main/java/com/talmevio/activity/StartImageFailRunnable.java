/*
 * Calls saveStartImage on the splash activity with the URL whose bitmap could not be loaded.
 */
package com.talmevio.activity;

class StartImageFailRunnable implements Runnable {
    private final String imageUrl;
    final StartLoadImageRunnable loader;

    StartImageFailRunnable(StartLoadImageRunnable loader, String imageUrl) {
        this.loader = loader;
        this.imageUrl = imageUrl;
    }

    public void run() {
        this.loader.activity.saveStartImage(this.imageUrl);
    }
}
