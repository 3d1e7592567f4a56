/*
 * Bounded map behind the strong cache level: after each insertion that pushes it past 40 entries,
 * removeEldestEntry moves the eldest bitmap into the cache's soft-reference map and drops it here,
 * keeping at most 40 strong entries.
 */
package com.talmevio.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("serial")
class LruBitmapMap extends LinkedHashMap<String, Bitmap> {
	private static final int MAX_ENTRIES = 40;
	final ImageCache cache;

	LruBitmapMap(ImageCache cache, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.cache = cache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		if (size() > MAX_ENTRIES) {
			SoftReference<Bitmap> sr = new SoftReference<Bitmap>(eldest.getValue());
			cache.softCache.put(eldest.getKey(), sr);
			return true;
		} 
		else {
			return false;
		}
	}

}
