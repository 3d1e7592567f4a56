/*
 * Deletes one listen-history record when its delete button is tapped. It removes the database row
 * first, then the list entry at the position saved at bind time. padItems then restores the grid
 * shape, notifyDataSetChanged redraws it, and finally the record's version goes to ChapterManager.
 */
package com.talmevio.adapter;

import android.view.View;

import com.talmevio.data.ChapterManager;
import com.talmevio.model.Setting;

class ListenDeleteClickListener implements View.OnClickListener {

	final ListenLongClickListener parent;
	private final Setting item;
	private final int position; 

	ListenDeleteClickListener(ListenLongClickListener parent, final Setting item, final int position) {

		this.parent = parent;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		this.parent.adapter.deleteRecord(this.item);
		this.parent.adapter.items.remove(this.position);
		this.parent.adapter.padItems();					
		this.parent.adapter.notifyDataSetChanged();
		ChapterManager chapterManager = ChapterManager.getInstance(null);	  
		chapterManager.applyChapterUpdate(this.item.getVersion());
	}
}
