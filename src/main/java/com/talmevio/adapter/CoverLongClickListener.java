/*
 * Toggles a history cover between normal and delete state on a long press. Flags 0 becomes 1 and
 * shows the delete button and badge with a new delete listener for this item and position, and
 * flags 1 goes back to 0 and hides them. Returning true consumes the press, so the cover's click
 * listener does not also run.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Setting;

class CoverLongClickListener implements View.OnLongClickListener {

	final HistoryAdapter adapter;
	private final Setting item;
	private final HistoryViewHolder holder;
	private final int position; 

	CoverLongClickListener(HistoryAdapter adapter, final Setting item, final HistoryViewHolder holder, final int position) {

		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
	
		// Same toggle as ListenLongClickListener, but on the cover. Flags 2 and 3 are ignored, and
		// deletion goes through CoverDeleteClickListener.
		if(item.getFlags() == 0) {
					
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.badgeView.setVisibility(View.VISIBLE);
			item.setFlags(1);
			holder.deleteButton.setOnClickListener(new CoverDeleteClickListener(this, item, position));
		}
		else if(item.getFlags() == 1) {
			
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.badgeView.setVisibility(View.INVISIBLE);
			item.setFlags(0);
		}
          
		return true;
	}
}
