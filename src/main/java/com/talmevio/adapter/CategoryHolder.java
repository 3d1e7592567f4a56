/*
 * Holds the looked-up views of one CategoryListAdapter row, so they are found once per inflated
 * row and reused when the row is recycled.
 */
package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryHolder {
	RelativeLayout container;
	TextView titleView;
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;
	TextView firstView;
	TextView secondView;
	TextView thirdView;
	RelativeLayout moreButton;
	
	final CategoryListAdapter owner;
	
	CategoryHolder(CategoryListAdapter owner) {
		this.owner = owner;
	}
}
