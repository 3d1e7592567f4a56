/*
 * Deletes a selected bookmark (flags 1) by marking it 3 and letting the adapter remove marked rows
 * from the database and the list. The list is redrawn on every click.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.model.Setting;

class BookmarkDeleteClickListener implements View.OnClickListener {
	final BookmarkListAdapter parent;
	
	private final Setting chapter;
	
	BookmarkDeleteClickListener (BookmarkListAdapter parent, Setting chapter) {
		this.parent = parent;
		this.chapter = chapter;
	}
	
	@Override
	public void onClick(View view) {
		if (chapter.getFlags() == 1) {
			chapter.setFlags(3);
			parent.removeMarked();
		}

		parent.notifyDataSetChanged();
	}
}
