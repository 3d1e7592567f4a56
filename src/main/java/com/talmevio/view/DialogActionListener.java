/*
 * Callback that AddBookDialog runs after closing, from either button.
 */
package com.talmevio.view;

public interface DialogActionListener {
	void onAction();
}
