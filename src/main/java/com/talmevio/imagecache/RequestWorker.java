/*
 * Loop for the background thread init starts: it takes the newest request and handles it, pausing
 * 30 ms after each one and 200 ms when the queue is empty.
 */
package com.talmevio.imagecache;

class RequestWorker implements Runnable {
	final ImageCache cache;

	RequestWorker(ImageCache cache) {
		this.cache = cache;
	}

	public void run() {
		while (true) {
			ImageRequest req = cache.popRequest();
			if (req != null) {
				cache.handleRequest(req);
				try {
					Thread.sleep(30);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else {
				try {
					Thread.sleep(200);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
