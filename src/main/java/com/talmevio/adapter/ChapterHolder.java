/*
 * Keeps a ChapterAdapter row's text view so recycled rows skip the view lookup.
 */
package com.talmevio.adapter;

import android.widget.TextView;

class ChapterHolder {
	
	TextView nameText; 
	
	final ChapterAdapter adapter;
	ChapterHolder(ChapterAdapter chapterAdapter) {
		super();
		this.adapter = chapterAdapter;
	}
}
