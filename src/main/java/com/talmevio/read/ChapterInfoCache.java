package com.talmevio.read;

import java.util.HashMap;

/**
 * One ChapterInfo per book (bid), kept in memory for the whole process, so a book opened again
 * starts from the chapter it was at.
 */
public class ChapterInfoCache {
	private static ChapterInfoCache instance = null;

	private HashMap<String, ChapterInfo> chapters = new HashMap<String, ChapterInfo>();

	public static synchronized ChapterInfoCache getInstance() {
		if (instance == null) {
			instance = new ChapterInfoCache();
		}
		return instance;
	}

	public synchronized ChapterInfo findOrCreateChapter(String bid) {
		ChapterInfo chapter = chapters.get(bid);
		if (chapter == null) {
			chapter = new ChapterInfo(bid);
			chapters.put(bid, chapter);
		}
		return chapter;
	}
}
