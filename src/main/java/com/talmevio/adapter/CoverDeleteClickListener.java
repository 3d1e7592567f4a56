package com.talmevio.adapter;

import android.view.View;

import com.talmevio.data.ChapterManager;
import com.talmevio.model.Setting;

class CoverDeleteClickListener implements View.OnClickListener {

	final CoverLongClickListener parent;
	private final Setting item;
	private final int position; 

	CoverDeleteClickListener(CoverLongClickListener parent, final Setting item, final int position) {

		this.parent = parent;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// Same order as ListenDeleteClickListener: database, then list, then padItems, then notify.
		// Position is the index from the last bind.
		this.parent.adapter.deleteRecord(this.item);
		this.parent.adapter.items.remove(this.position);
		this.parent.adapter.padItems();					
		this.parent.adapter.notifyDataSetChanged();
		ChapterManager chapterManager = ChapterManager.getInstance(null);	  
		chapterManager.applyChapterUpdate(this.item.getVersion());
	}
}
