/*
 * Single-method callback that asks the implementer to refresh its content.
 */
package com.talmevio.view;

public interface RefreshListener {

	public void refresh();
}
