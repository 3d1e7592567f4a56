/*
 * Maps clicks on the four category tabs to pages 0 to 3 of the owning FindActivity's thirdPager,
 * jumping without a scroll animation; clicks on any other view are ignored.
 */
package com.talmevio.activity;

import android.view.View;

import com.talmevio.R;

/**
 * Tab点击事件监听者
 */
class FindTabClickListener implements View.OnClickListener {
	final FindActivity activity;

	FindTabClickListener(FindActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.category_one) {
			activity.thirdPager.setCurrentItem(0, false);
		} else if (v.getId() == R.id.category_two) {
			activity.thirdPager.setCurrentItem(1, false);
		} else if (v.getId() == R.id.category_three) {
			activity.thirdPager.setCurrentItem(2, false);
		} else if (v.getId() == R.id.category_four) {
			activity.thirdPager.setCurrentItem(3, false);
		}
	}
}
