/*
 * Toggles a listen-history cell between normal and delete state on a long press of its listen
 * button. It flips the flags between 0 and 1 and shows or hides the delete button and badge; cells
 * with other flags are left unchanged. Returning true consumes the press, so the listen button's
 * click does not also run.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Setting;

class ListenLongClickListener implements View.OnLongClickListener {

	final HistoryAdapter adapter;
	private final Setting item;
	private final HistoryViewHolder holder;
	private final int position; 

	ListenLongClickListener(HistoryAdapter adapter, final Setting item, final HistoryViewHolder holder, final int position) {

		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
	
		if(this.item.getFlags() == 0) {
					
			this.holder.deleteButton.setVisibility(View.VISIBLE);
			this.holder.badgeView.setVisibility(View.VISIBLE);
			this.item.setFlags(1);
			this.holder.deleteButton.setOnClickListener(new ListenDeleteClickListener(this, this.item, this.position));
		}
		else if(this.item.getFlags() == 1) {
			
			this.holder.deleteButton.setVisibility(View.INVISIBLE);
			this.holder.badgeView.setVisibility(View.INVISIBLE);
			this.item.setFlags(0);
		}
          
		return true;
	}
}
