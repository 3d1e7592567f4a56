/*
 * Holds the layout, image and title views for three slots, named first, second and third, of one
 * BookPagerAdapter view.
 */
package com.talmevio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SectionViewHolder {
	final BookPagerAdapter parent;

	RelativeLayout firstLayout;
	ImageView firstImage;
	TextView firstTitle;
	
	RelativeLayout secondLayout;
	ImageView secondImage;
	TextView secondTitle;
	
	RelativeLayout thirdLayout;
	ImageView thirdImage;
	TextView thirdTitle;
	
	SectionViewHolder(BookPagerAdapter parent) {
		this.parent = parent;
	}
}
