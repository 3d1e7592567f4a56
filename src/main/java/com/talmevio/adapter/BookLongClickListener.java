package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Setting;

class BookLongClickListener implements View.OnLongClickListener {
	final BookListAdapter2 parent;
	
	private final Setting chapter;
	
	BookLongClickListener (BookListAdapter2 parent, Setting chapter) {
		this.parent = parent;
		this.chapter = chapter;
	}
	
	@Override
	public boolean onLongClick(View view) {
		// Toggles selection between 1 and 0. Returning true consumes the press, so no click
		// follows.
		if (chapter.getFlags() == 1) {
			chapter.setFlags(0);
		} else {
			chapter.setFlags(1);
		}
		
		parent.notifyDataSetChanged();
		
		return true;
	}
}
