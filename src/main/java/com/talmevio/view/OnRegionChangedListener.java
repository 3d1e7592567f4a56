/*
 * Receives a new width and height together with the previous ones.
 */
package com.talmevio.view;

public interface OnRegionChangedListener {
	
	public void onRegionChanged(int w, int h, int oldw, int oldh);

}
