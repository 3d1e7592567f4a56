/*
 * Serves bitmaps from a disk cache directory and keeps two decoded fallback images, a placeholder
 * and an error cover. getInstance lazily creates one shared instance. Its constructor uses
 * external storage when it is mounted, or the app files directory otherwise, opens the DiskCache
 * there, and decodes both fallbacks. loadBitmap decodes a file only when the cache already holds
 * it for the url, while clearCache queues a download so a later call can find it.
 */
package com.talmevio.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.talmevio.R;
import com.talmevio.core.cache.DiskCache;
import com.talmevio.tools.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public  class ImageCache {

	// 数据缓存
	final DiskCache diskCache; 
	final private static String DIR_NAME = "/mbreader/";
	// 缓存路径
	private String cacheDir;
	private String currentPath;
	private static ImageCache instance;
	
	
	private Bitmap placeholderBitmap;
	private Bitmap errorBitmap;

	/**
	 * Decodes a raw resource with the given pixel config and returns null when decoding runs out
	 * of memory or the stream fails. The finally block closes the stream only if the normal path
	 * has not already done so.
	 */
	public static Bitmap decodeResource(Context context, int id, Bitmap.Config preferredConfig ) {
	    InputStream is = null;
	    Bitmap ret = null;
	    try {
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inPreferredConfig = preferredConfig;
	        options.inPurgeable = true;
	        options.inInputShareable = true;
	        is = context.getResources().openRawResource( id );
	        ret = BitmapFactory.decodeStream( is, null, options );
	        is.close();
	        is = null;
	    } catch ( OutOfMemoryError e ) {
	        e.printStackTrace();
	    } catch ( IOException e ) {
	        e.printStackTrace();
	    } finally {
	        if(is != null){
	            try {
	                is.close();
	            } catch ( IOException e ) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return ret;
	}
	
	
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	private ImageCache() {
		Context context = MyApplication.getAppContext();
		cacheDir = getCacheRoot(context) + DIR_NAME;
		Logger.log("path", cacheDir);
		
		diskCache = DiskCache.open(cacheDir);


		placeholderBitmap = decodeResource(context, R.drawable.image_placeholder, Bitmap.Config.RGB_565);
		errorBitmap = decodeResource(context, R.drawable.book_cover, Bitmap.Config.RGB_565);
	}

	private String getCacheRoot(Context context) {
		
		String path = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getPath();
		} else {
			path = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			Logger.log("shouji lujing ", path);
		}

		return path;	
	}

	/**
	 * Maps the url to its cache file and returns the decodeFile result when that file exists, or
	 * the passed-in value otherwise. An OutOfMemoryError during decoding also falls back to value,
	 * and each call overwrites currentPath.
	 */
	public Bitmap loadCachedBitmap(String url, Bitmap value) {
		if (url != null) {
			currentPath = diskCache.getFilePath(url);
			File file = new File(currentPath);
			if (file.exists()) {
				try {
					value = BitmapFactory.decodeFile(currentPath);
				} catch (OutOfMemoryError e) {
				}
			}
		}
		return value;
	}

	
	/**
	 * Returns null for a url that has no cached file.
	 */
	public Bitmap loadBitmap(String url) {
		return loadCachedBitmap(url, null);
	}
	
	/**
	 * A null url does nothing. Otherwise a new listener is set and the url is downloaded into the
	 * disk cache for the next loadBitmap.
	 */
	public void clearCache(String url){
		if (url != null) {
			diskCache.setListener(new CacheDownloadListener(this));
			diskCache.request(url);
		}
	}

	public final Bitmap getPlaceholderBitmap() {
		return this.placeholderBitmap;
	}

	public final Bitmap getErrorBitmap() {
		return this.errorBitmap;
	}
}
