package com.talmevio.read;

/**
 * Reports the outcome of a ChapterLoader load, with a reason string on failure.
 */
public interface ChapterLoadListener {
	void onSuccess(ChapterLoader loader);
	void onFailure(ChapterLoader loader, String reason);
}
