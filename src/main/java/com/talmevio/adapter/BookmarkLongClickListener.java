/*
 * Toggles a bookmark's selection on long press: flags 1 goes back to 0, any other value becomes 1,
 * and the list redraws. Returning true consumes the press.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Setting;

class BookmarkLongClickListener implements View.OnLongClickListener {
	final BookmarkListAdapter parent;
	
	private final Setting chapter;
	
	BookmarkLongClickListener (BookmarkListAdapter parent, Setting chapter) {
		this.parent = parent;
		this.chapter = chapter;
	}
	
	@Override
	public boolean onLongClick(View view) {
		if (chapter.getFlags() == 1) {
			chapter.setFlags(0);
		} else {
			chapter.setFlags(1);
		}
		
		parent.notifyDataSetChanged();
		
		return true;
	}
}
