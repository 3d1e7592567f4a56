/*
 * Implemented by callers to learn that a DeleteDownloadDialog deletion finished.
 */
package com.talmevio.view;

public interface DeleteCallback {
	
	public void onDeleted();
	
}
