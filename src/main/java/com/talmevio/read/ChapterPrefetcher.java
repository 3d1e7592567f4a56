package com.talmevio.read;

import android.content.Context;

/**
 * Prefetches a chapter content into the local cache via ChapterLoader.
 */
public class ChapterPrefetcher
{
	public static void prefetchChapter(Context context, String bookId, String chapterId, String cm)
	{
		FileDataCache cache = new FileDataCache(context);
		String cached = cache.getCachedValue(bookId, chapterId);

		// Starts a download only when the cache holds nothing, or an empty string, for this
		// chapter.
		if (cached == null || cached.length() == 0)
		{
			new ChapterLoader(context, bookId, chapterId, cm, true).start(new CacheSaveCallback(cache));
		}
	}
}
