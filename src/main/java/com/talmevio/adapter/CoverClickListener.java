/*
 * Handles a tap on a cover in the history grid, choosing the action from the item's flags and the
 * adapter's mode. For a normal item (flags 0), mode 0 opens ReadActivity with the stored reading
 * data, mode 1 opens SearchISBNActivity with the stored search word, and mode 2 opens
 * ListenBookActivity. The item's version then goes to ChapterManager. The add tile (flags 2) opens
 * FindActivity, and an item in delete state (flags 1) matches neither branch, so the tap does
 * nothing.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.FindActivity;
import com.talmevio.activity.ListenBookActivity;
import com.talmevio.activity.SearchISBNActivity;
import com.talmevio.data.ChapterManager;
import com.talmevio.data.Logger;
import com.talmevio.model.Setting;
import com.talmevio.read.ReadActivity;
import com.umeng.analytics.MobclickAgent;

class CoverClickListener implements View.OnClickListener {

	final HistoryAdapter adapter;
	private final Setting item;
	/**
	 * The index into adapter.items at bind time. Modes 0 and 1 read the record through this index;
	 * mode 2 reads it through item.
	 */
	private final int position; 

	CoverClickListener(HistoryAdapter adapter, final Setting item, final int position) {

		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		if (item.getFlags() == 0) {
			
			Intent intent = new Intent();
			if (adapter.mode == 0) {
			    //调Umeng统计--------------------------------------------------------------------------------
				MobclickAgent.onEvent(adapter.context, "ReadHistory", "阅读记录");
				//end------------------------------------------------------------------------------------
				intent.setClass(adapter.context, ReadActivity.class);	
				Logger.log("bookurl", adapter.items.get(position).getTitle()+adapter.items.get(position).getDate());
				// The Setting fields carry book data here. Width is sent as "bookid", author
				// (which HistoryAdapter also loads as the cover image) as "conver", subtitle as
				// "owner", source as "bookurl", version as "bid", date as "cid", height as
				// "cbegin" and footer as "feeType".
				intent.putExtra("bookid", adapter.items.get(position).getWidth());
				intent.putExtra("name", adapter.items.get(position).getTitle());
				intent.putExtra("conver", adapter.items.get(position).getAuthor());
				intent.putExtra("owner", adapter.items.get(position).getSubtitle());		
				intent.putExtra("bookurl", adapter.items.get(position).getSource());
				intent.putExtra("bid", adapter.items.get(position).getVersion());
				intent.putExtra("cid", adapter.items.get(position).getDate());
				intent.putExtra("cm", adapter.items.get(position).getHint());
				intent.putExtra("cbegin", adapter.items.get(position).getHeight());
				intent.putExtra("feeType", adapter.items.get(position).getFooter());
				intent.putExtra("status",adapter.items.get(position).getSummary());
				intent.putExtra("chapter_count", adapter.items.get(position).getIndex());
			}				
			else if (adapter.mode == 1) {
				//调Umeng统计--------------------------------------------------------------------------------
		       MobclickAgent.onEvent(adapter.context, "ReadHistory", "扫描书单");
				//end------------------------------------------------------------------------------------
				intent.setClass(adapter.context, SearchISBNActivity.class);				
				intent.putExtra("searchWord", adapter.items.get(position).getUrl());
				intent.putExtra("searchType", 3);				
			}					
			else if (adapter.mode == 2) {
				//调Umeng统计--------------------------------------------------------------------------------
				MobclickAgent.onEvent(adapter.context, "ReadHistory", "听书记录");
				//end------------------------------------------------------------------------------------			
				intent.putExtra("bookid", item.getWidth());
				intent.putExtra("bookname", item.getTitle());
				intent.putExtra("bookowner", item.getSubtitle());
				intent.putExtra("bookannouncer", item.getTag());
				intent.putExtra("bookcover", item.getAuthor());
				intent.setClass(adapter.context, ListenBookActivity.class);
			}
			adapter.context.startActivity(intent);
	    // Runs after every normal-item tap in any of the three modes and passes the record's
	    // version to the chapter manager. In mode 0, HistoryAdapter passes that same version to
	    // isChapterUpdated to decide whether to show the update mark.
	    ChapterManager chapterManager = ChapterManager.getInstance(null);
	    chapterManager.applyChapterUpdate(adapter.items.get(position).getVersion()); 
		}
		else if (item.getFlags() == 2) {
			//调Umeng统计--------------------------------------------------------------------------------
			MobclickAgent.onEvent(adapter.context, "ReadHistory", "添加新书");
			//end------------------------------------------------------------------------------------
			Intent intent = new Intent();
			// In mode 2 the extra "view" is set to 4. In the other modes FindActivity starts with
			// no extras.
			if(adapter.mode == 2) intent.putExtra("view", 4);
			intent.setClass(adapter.context, FindActivity.class);
			adapter.context.startActivity(intent);
		
		}
	}
}
