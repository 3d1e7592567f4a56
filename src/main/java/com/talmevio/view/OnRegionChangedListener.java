package com.talmevio.view;

/**
 * Receives the new bounds as a start pair and an end pair.
 */
public interface OnRegionChangedListener {
	
	public void onRegionChanged(int start, int startPos, int end, int endPos);

}
