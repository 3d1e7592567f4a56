/*
 * Caches typefaces by location string so each font is created once per process; the method is
 * synchronized, so concurrent callers share one load.
 */
package com.talmevio.tools;

import android.content.Context;
import android.graphics.Typeface;

import com.talmevio.data.Logger;

import java.util.HashMap;

public class TypefaceCache {
	private static final HashMap<String, Typeface> cache = new HashMap<>();

	public static synchronized Typeface loadTypeface(Context context, String mTypefaceLocation) {
		Logger.log("Typeface", "Typeface:1");
		if (!cache.containsKey(mTypefaceLocation)) {
            Typeface typeface;
            // A leading "/" means an absolute file path and anything else an asset path, e.g.
            // "fonts/a.ttf" is read from assets.
            if(mTypefaceLocation.startsWith("/")){
            	  typeface = Typeface.createFromFile(mTypefaceLocation);
            }else{
            	  typeface = Typeface.createFromAsset(context.getAssets(), mTypefaceLocation);
            }
          
			// If creation throws, nothing is cached and the next call tries again.
			cache.put(mTypefaceLocation, typeface);
		}
		return cache.get(mTypefaceLocation);
	}
}
