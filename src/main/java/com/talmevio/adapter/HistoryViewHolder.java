/*
 * Caches the child views of one list_history_item cell after inflation. HistoryAdapter and the
 * long-click listeners can then change visibility and images without looking the views up again.
 */
package com.talmevio.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HistoryViewHolder {
	
	final HistoryAdapter adapter;
	ImageView frameView;
	ImageView coverView;
	ImageView badgeView;
	ImageButton listenButton;
	ImageButton deleteButton;
	TextView titleView;
	RelativeLayout container;
	ImageView iconView;
	ImageView markView;
	
HistoryViewHolder(HistoryAdapter adapter) {
		
		this.adapter = adapter;
	}
}
