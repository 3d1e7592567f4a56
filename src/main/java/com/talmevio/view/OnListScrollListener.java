/*
 * Adds onListScrolled, which receives the scrolled view, to the standard list scroll callbacks.
 */
package com.talmevio.view;

import android.view.View;
import android.widget.AbsListView;

public interface OnListScrollListener extends AbsListView.OnScrollListener{
	public void onListScrolled(View view);
}
