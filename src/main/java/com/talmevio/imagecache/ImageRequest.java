/*
 * Holds one queued load: URL, target size, pixel config and rotate flag, with the view kept
 * through a weak reference so a waiting request does not keep a discarded view alive.
 */
package com.talmevio.imagecache;

import android.graphics.Bitmap.Config;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageRequest {
	final ImageCache cache;
	String url;
	WeakReference<ImageView> imageRef;
	int width;
	int height;
	Config config;
	boolean allowRotate;

	public ImageRequest(ImageCache cache, String url, ImageView imageView, int width, int height, Config config, boolean allowRotate) {
		this.cache = cache;
		this.url = url;
		this.imageRef = new WeakReference<ImageView>(imageView);
		this.width = width;
		this.height = height;
		this.config = config;
		this.allowRotate = allowRotate;
	}
}
