/*
 * Loads bitmaps for ImageViews from URLs through three cache levels: a 40-entry strong map, a
 * soft-reference map that takes its evictions, and files on external or internal storage.
 * displayImage runs on the main thread, records the view's latest URL, drops that view's queued
 * requests and either sets a cached bitmap at once or queues a request. The worker thread started
 * by init takes requests newest first, fills the caches in handleRequest and posts each bitmap to
 * ResultHandler on the main looper. Memory keys combine requested size and URL, so one URL at two
 * sizes is cached twice. init must run before displayImage, because the context and result handler
 * come from it.
 */
package com.talmevio.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {
	/**
	 * Root that the external cache directory is appended to; read once when the class loads.
	 */
	private static final String storageRoot = Environment.getExternalStorageDirectory().getPath();

	private static ImageCache instance = null;
	/**
	 * Appended to both the external root and the internal files path, so a cached file lands at
	 * root + /cache/images/ + its hex name by default.
	 */
	private String cacheDir = "/cache/images/";
	/**
	 * Directory chosen by resolveCacheDir and reused until a download throws, which sets it back
	 * to null.
	 */
	private String resolvedDir = null;
	private Handler mainHandler = null;
	private Context context = null;
	/**
	 * Pending requests, newest at the front; enqueue, pop and cancel all guard it with this
	 * object's monitor.
	 */
	private LinkedList<ImageRequest> requestQueue = new LinkedList<ImageRequest>();
	/**
	 * Strong level keyed by size and URL; with access order false, recency is kept by re-inserting
	 * on each hit.
	 */
	private HashMap<String, Bitmap> memoryCache = new LruBitmapMap(this, 40, 0.75f, false);
	/**
	 * Soft level that receives the strong level's evictions; the garbage collector may clear its
	 * values at any time.
	 */
	ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(40);
	/** The URL each view was last asked to show; read and written on the main thread only. */
	final WeakHashMap<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	/**
	 * Free-space floors in bytes for picking a download directory; 1 << 20 is 1,048,576.
	 */
	public long minExternalFreeSpace = 1 << 20;
	public long minInternalFreeSpace = 1 << 20;
	private Handler cleanupHandler = null;
	private Runnable cleanupTask = new IdleCleanupTask(this);

	/**
	 * Looks for the cached file under the external directory first when storage is mounted, then
	 * the internal one; returns null when neither holds it or decoding throws.
	 */
	private Bitmap loadLocalImage(Context context, String postfix, int width, int height, Config inPreferredConfig,
			boolean allowRotate) {
		String fileName = null;
		File file = null;
		Bitmap bm;
		if (isExternalStorageMounted()) {
			fileName = getExternalCacheDir(context) + postfix;
			file = new File(fileName);
			if (!file.exists()) {
				file = null;
			}
		}
		if (file == null) {
			fileName = getInternalCacheDir(context) + postfix;
			if (!new File(fileName).exists()) {
				return null;
			}
		}
		try {
			bm = ImageCache.decodeScaledBitmap(fileName, width, height, inPreferredConfig, allowRotate);
			if (bm != null) {
				Log.i("ImageCache", "getLocalImage success:" + fileName);
			}
			return bm;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Checks the strong level, then the soft one; a soft hit is not moved back into the strong
	 * level here.
	 */
	private Bitmap getCachedBitmap(String url, int width, int height) {
		Bitmap bm = getMemoryCachedBitmap(url, width, height);
		if (bm == null) {
			bm = getSoftCachedBitmap(url, width, height);
		}
		return bm;
	}

	/**
	 * Decodes the whole file, then scales it to the requested size, clamped to the source, with 0
	 * or less meaning the source size. For a 400x300 file asked at 200x0 with allowRotate, the
	 * target becomes 200x300, the scale 0.5 by 1.0, and since 400 > 300 it is also turned 90
	 * degrees about its centre. Returns null when decoding fails or the image has no pixels.
	 */
	public static Bitmap decodeScaledBitmap(String fileName, int width, int height, Config inPreferredConfig,
			boolean allowRotate) {
		Bitmap bm = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inPreferredConfig = inPreferredConfig;
		try {
			bm = BitmapFactory.decodeFile(fileName, opts);
		} catch (Exception e) {
			e.printStackTrace();
			bm = null;
		} catch (Throwable t) {
			t.printStackTrace();
			bm = null;
		}
		if (bm == null) {
			return null;
		}
		int beanWidth = bm.getWidth();
		int beanHeight = bm.getHeight();
		if (beanWidth <= 0 || beanHeight <= 0) {
			bm = null;
		} 
		else {
			if (width <= 0) {
				width = beanWidth;
			}
			if (height <= 0) {
				height = beanHeight;
			}
			if (width > beanWidth) {
				width = beanWidth;
			}
			if (height > beanHeight) {
				height = beanHeight;
			}
			boolean needRotate = (allowRotate && beanWidth > beanHeight);
			// True only when no scaling is needed; then the transform runs just for rotation and
			// without filtering.
			boolean needSample = (width == beanWidth && height == beanHeight);
			if (!needSample || needRotate) {
				Matrix matrix = new Matrix();
				boolean filter = (!needSample);
				matrix.setScale((float) width / beanWidth, (float) height / beanHeight);
				if (needRotate) {
					matrix.preRotate(90, beanWidth / 2f, beanHeight / 2f);
				}
				if (beanWidth > 0 && beanHeight > 0) {
					Bitmap temp = Bitmap.createBitmap(bm, 0, 0, beanWidth, beanHeight, matrix, filter);
					// Frees the decoded source once the transformed copy has been made.
					bm.recycle();
					bm = temp;
				}
				else {
					bm = null;
				}
			}
		}
		return bm;
	}

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Drops each queued request whose view is this same object; a request the worker has already
	 * taken is unaffected.
	 */
	private synchronized void cancelRequests(ImageView imageView) {
		Iterator<ImageRequest> itr = requestQueue.iterator();
		while (itr.hasNext()) {
			ImageRequest imageRequest = null;
			imageRequest = itr.next();
			if (imageRequest != null && imageRequest.imageRef != null && (imageRequest.imageRef.get() == imageView)) {
				itr.remove();
			}
		}
	}

	/**
	 * Runs on the worker thread. Skips views already collected. Checks the memory levels, then
	 * disk, then the network. The result goes to the main thread as message 0 carrying [bitmap,
	 * weak view reference, URL].
	 */
	void handleRequest(ImageRequest request) {
		String url = request.url;
		WeakReference<ImageView> imageRef = request.imageRef;
		int width = request.width;
		int height = request.height;
		Config config = request.config;
		boolean allowRotate = request.allowRotate;
		if (imageRef == null || imageRef.get() == null) {
			return;
		}
		// Checked again here because an earlier request may have stored this size and URL while
		// this one waited.
		Bitmap bm = getCachedBitmap(url, width, height);
		if (bm == null) {
			bm = downloadBitmap(url, width, height, config, allowRotate);
		}
		// Also promotes a soft-level or disk hit into the strong level; a null bitmap is ignored.
		putMemoryCache(url, width, height, bm);
		if (bm != null) {
			Message msg = mainHandler.obtainMessage(0, new Object[] { bm, imageRef, url });
			mainHandler.sendMessage(msg);
		}
	}

	/** False when reading or writing fails before the end of the stream. */
	private boolean copyStream(InputStream is, OutputStream os) {
		// Copies in 32,768-byte chunks until read returns -1; neither stream is closed here.
		final int buffer_size = 1024 * 32;
		try {
			byte[] bytes = new byte[buffer_size];
			while (true) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					return true;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	private void putMemoryCache(String url, int width, int height, Bitmap bitmap) {
		if (bitmap == null || url == null)
			return;
		// Key is width x height @ URL: 100, 80 and u give 100x80@u, the same form both lookups
		// build.
		String key = width + "x" + height + "@" + url;
		synchronized (memoryCache) {
			// An existing entry is kept, so the first bitmap stored for a key stays.
			if (!memoryCache.containsKey(key)) {
				memoryCache.put(key, bitmap);
			}
		}
	}

	private synchronized void enqueueRequest(String url, ImageView imageView, int width, int height, Config config, boolean allowRotate) {
		ImageRequest request = new ImageRequest(this, url, imageView, width, height, config, allowRotate);
		// Added at the front, so popRequest serves the most recent request first.
		requestQueue.addFirst(request);
	}

	private Bitmap getSoftCachedBitmap(String url, int width, int height) {
		String key = width + "x" + height + "@" + url;
		SoftReference<Bitmap> sr = softCache.get(key);
		Bitmap bm = null;
		if (sr != null) {
			bm = sr.get();
			if (bm == null) {
				// A cleared reference is removed so the map does not keep dead keys.
				softCache.remove(key);
			}
		} 
		return bm;
	}

	/**
	 * Uses the disk cache when the hashed file exists; otherwise streams the URL into a file in
	 * the resolved directory and decodes that file. Any exception resets resolvedDir, so the next
	 * download picks a directory again, and returns null.
	 */
	private Bitmap downloadBitmap(String url, int width, int height, Config config, boolean allowRotate) {
		InputStream is = null;
		OutputStream os = null;
		Bitmap bitmap = null;
		while (true) {
			try {
				String fileName = getFileName(url);
				if (fileName == null) {
					return null;
				}
				bitmap = loadLocalImage(context, fileName, width, height, config, allowRotate);
				if (bitmap != null) {
					return bitmap;
				}
				URL aURL = new URL(url);
				is = aURL.openStream();
				if (is == null) {
					return null;
				}
				String cacheDir = resolveCacheDir(context);
				if (cacheDir == null) {
					return null;
				}
				String dstFileName = cacheDir + fileName;
				File cacheFile = new File(dstFileName);
				// Creates missing parents, which resolveCacheDir does itself only for the internal
				// location.
				if (!cacheFile.getParentFile().exists()) {
					cacheFile.getParentFile().mkdirs();
				}
				os = new FileOutputStream(cacheFile);
				// A transfer cut short leaves no file behind to be decoded later as if complete.
				if (!copyStream(is, os)) {
					cacheFile.delete();
					return null;
				}
				// Closed before decoding so every written byte is in the file decodeScaledBitmap
				// reads.
				os.close();
				os = null;
				bitmap = ImageCache.decodeScaledBitmap(dstFileName, width, height, config, allowRotate);
				return bitmap;
			} catch (FileNotFoundException ex) {
				resolvedDir = null;
				ex.printStackTrace();
				return null;
			} catch (Exception ex) {
				resolvedDir = null;
				ex.printStackTrace();
				return null;
			} finally {
				if (is != null) {
					try {
						is.close();
						is = null;
					} catch (IOException io_ex) {
						io_ex.printStackTrace();
					}
				}
				if (os != null) {
					try {
						os.close();
						os = null;
					} catch (IOException io_ex) {
						io_ex.printStackTrace();
					}
				}
			}
		}
	}

	private String getExternalCacheDir(Context context) {
		return storageRoot + cacheDir;
	}

	private String getFileName(String url) {
		// Names the file by the hex of the URL's hashCode; a hash of -1 gives ffffffff.png.
		return Integer.toHexString(url.hashCode()) + ".png";
	}

	private Bitmap getMemoryCachedBitmap(String url, int width, int height) {
		String key = "" + width + "x" + height + "@" + url;
		synchronized (memoryCache) {
			Bitmap bitmap = memoryCache.get(key);
			if (bitmap != null) {
				// Removing and re-inserting moves the entry to the newest end, so eviction takes
				// the least recently used key.
				memoryCache.remove(key);
				memoryCache.put(key, bitmap);
			}
			return bitmap;
		}
	}

	private String getInternalCacheDir(Context context) {
		return "/data/data/" + context.getPackageName() + "/files/" + cacheDir;
	}

	/**
	 * Removing the pending task before posting makes it run 600,000 ms after the latest call, not
	 * the first.
	 */
	private void scheduleCleanup() {
		if (cleanupHandler == null) {
			cleanupHandler = new Handler(context.getMainLooper());
		}
		cleanupHandler.removeCallbacks(cleanupTask);
		cleanupHandler.postDelayed(cleanupTask, 10 * 60 * 1000);
	}

	private static void makeWorldWritable(String filePath) {
		try {
			Process p = null;
			String command = "chmod 777 " + filePath;
			p = Runtime.getRuntime().exec(command);
			p.waitFor();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Takes the front request, or returns null when the queue is empty.
	 */
	final synchronized ImageRequest popRequest() {
		ImageRequest imageRequest = null;
		if (requestQueue.size() <= 0) {
			imageRequest = null;
		} 
		else {
			imageRequest = requestQueue.getFirst();
			requestQueue.remove(imageRequest);
		}
		return imageRequest;
	}

	/**
	 * Returns the stored choice if set; otherwise prefers mounted external storage with at least
	 * minExternalFreeSpace free, then internal storage with at least minInternalFreeSpace,
	 * creating that directory. Returns null, storing nothing, when neither has room.
	 */
	private String resolveCacheDir(Context context) {
		String cacheDir = null;
		if (resolvedDir != null) {
			cacheDir = resolvedDir;
		}
		else if (isExternalStorageMounted() && getExternalFreeSpace() >= minExternalFreeSpace) {
			cacheDir = getExternalCacheDir(context);
			resolvedDir = cacheDir;
		}
		else if (getDataFreeSpace() >= minInternalFreeSpace) {
			cacheDir = getInternalCacheDir(context);
			resolvedDir = cacheDir;

			File cacheFile = new File(cacheDir);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
		}
		return cacheDir;
	}

	private static long getDataFreeSpace() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Both values are longs before multiplying, so 4096-byte blocks times a million blocks
		// (4,096,000,000) does not overflow int.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	private static long getExternalFreeSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Sets the context and the main-thread handler that results are posted to; each call starts
	 * another minimum-priority worker thread.
	 */
	public void init(Context context) {
		this.context = context;
		mainHandler = new ResultHandler(this, context.getMainLooper());
		Thread thread = new Thread(new RequestWorker(this));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public void displayImage(ImageView img, String url, int width, int height, Config config, Bitmap placeholderBitmap) {
		displayImage(img, url, width, height, config, false, placeholderBitmap);
	}

	public void displayImage(ImageView img, String url, int width, int height, Config config, boolean allowRotate,
			Bitmap placeholderBitmap) {
		if (url == null || img == null)
			return;
		// Cancels before the cache check so an older queued URL cannot later replace this image;
		// one already being fetched is dropped when its URL is no longer the view's.
		cancelRequests(img);
		viewUrls.put(img, url);
		scheduleCleanup();
		Bitmap bm = getCachedBitmap(url, width, height);
		if (bm == null) {
			// The placeholder is shown only while a request is queued; a cache hit sets the real
			// image directly.
			enqueueRequest(url, img, width, height, config, allowRotate);
			if (placeholderBitmap != null) {
				img.setImageBitmap(placeholderBitmap);
			}
		} 
		else {
			img.setImageBitmap(bm);
		}
	}

	public void displayImage(ImageView img, String url, Config config) {
		// Uses the view's current size, which is 0 before layout; decodeScaledBitmap then keeps
		// the source size.
		int width = img.getWidth();
		int height = img.getHeight();
		displayImage(img, url, width, height, config, false, null);
	}

	public void displayImage(ImageView img, String url, Config config, Bitmap placeholderBitmap) {
		int width = img.getWidth();
		int height = img.getHeight();
		displayImage(img, url, width, height, config, false, placeholderBitmap);
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * Empties the strong and soft levels; files on disk stay in place.
	 */
	public void clearCache() {
		synchronized (memoryCache) {
			memoryCache.clear();
		}
		softCache.clear();
	}

}
