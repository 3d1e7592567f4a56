/*
 * Callback with one no-argument method, onTrigger, for signalling an implementer.
 */
package com.talmevio.view;

public interface OnTriggerListener {
	
	public void onTrigger();

}
