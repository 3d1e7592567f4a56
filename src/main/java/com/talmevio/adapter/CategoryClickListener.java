/*
 * Handles a click on a CategoryListAdapter row's "more" button. It logs an analytics event when
 * the adapter has event values, then starts CateActivity for that row's topic.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.CateActivity;
import com.talmevio.model.Topic;
import com.umeng.analytics.MobclickAgent;

class CategoryClickListener implements View.OnClickListener {
	private final Topic category;
	final CategoryListAdapter owner;

	CategoryClickListener(CategoryListAdapter owner, Topic category) {
		this.owner = owner;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		if (!owner.eventId.equals("") && !owner.eventLabel.equals("")) {
			MobclickAgent.onEvent(owner.context, owner.eventId, owner.eventLabel + "列表广告");
		}
		
		Intent intent = new Intent();
		intent.setClass(owner.context, CateActivity.class);
		// The extras are filled as written: "cateid" from getCount, "name" from getDescription,
		// and "result_type" from the adapter at click time.
		intent.putExtra("cateid", category.getCount());
		intent.putExtra("name", category.getDescription());
		intent.putExtra("result_type", owner.resultType);
		owner.context.startActivity(intent);
	}
}
