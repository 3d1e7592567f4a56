/*
 * Caches one inflated row's child views so that rebinding skips repeated findViewById lookups.
 */
package com.talmevio.in;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;// 图标
	TextView nameText;
	TextView tagText;
	TextView numText;
	ImageView checkIcon;
	TextView checkText;
	TextView badge;
	TextView headerText;
}
