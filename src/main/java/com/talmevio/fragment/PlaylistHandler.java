/*
 * Applies list changes on the handler's thread. Message 1 picks the list or the empty view by item
 * count and gives the adapter the new list. Message 2 only redraws the rows already shown.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlaylistHandler extends Handler {
	final PlaylistFragment fragment;

	PlaylistHandler(PlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			if (fragment.items.size() > 0) {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);
			} else {
				fragment.listView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
			}

			// The adapter is null until updateListView has run in onActivityCreated.
			if (fragment.adapter != null) {
				fragment.adapter.setItems(fragment.items);
				fragment.adapter.notifyDataSetInvalidated();
			}
		}

		if (msg.what == 2) {
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
