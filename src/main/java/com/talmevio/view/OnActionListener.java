/*
 * Callback with one no-argument method, onAction, for notifying an implementer.
 */
package com.talmevio.view;

public interface OnActionListener {
	
	public void onAction();

}
