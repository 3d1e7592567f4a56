/*
 * Task that ImageCache posts on the main looper, pushed back to ten minutes after each display
 * request.
 */
package com.talmevio.imagecache;

class IdleCleanupTask implements Runnable {
	final ImageCache cache;

	IdleCleanupTask(ImageCache cache) {
		this.cache = cache;
	}

	public void run() {
		// Intentionally does nothing.
	}

}
