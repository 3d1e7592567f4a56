/*
 * Starts ListenBookActivity for a listen-history record when its listen button is tapped, after
 * sending a "ReadHistory" analytics event. HistoryAdapter attaches this listener in mode 2 to
 * every cell except the add tile.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.ListenBookActivity;
import com.talmevio.model.Setting;
import com.umeng.analytics.MobclickAgent;

class ListenClickListener implements View.OnClickListener {

	final HistoryAdapter adapter;
	private final Setting item;

	ListenClickListener(HistoryAdapter adapter, Setting item) {

		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		// Only normal records open. A tap is ignored while the record shows its delete button
		// (flags 1), and also for fillers (flags 3).
		if (item.getFlags() == 0) {
			//调Umeng统计--------------------------------------------------------------------------------
			MobclickAgent.onEvent(adapter.context, "ReadHistory", "听书记录");
			//end------------------------------------------------------------------------------------
			Intent intent = new Intent();
			// The same extras as the mode 2 branch of CoverClickListener. Keep the two in step.
			intent.putExtra("bookid", item.getWidth());
			intent.putExtra("bookname", item.getTitle());
			intent.putExtra("bookowner", item.getSubtitle());
			intent.putExtra("bookannouncer", item.getTag());
			intent.putExtra("bookcover", item.getAuthor());
			intent.setClass(adapter.context, ListenBookActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
