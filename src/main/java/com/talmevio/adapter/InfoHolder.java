/*
 * Keeps an info_item row's three text views and its InfoAdapter so recycled rows skip the lookups.
 */
package com.talmevio.adapter;

import android.widget.TextView;

class InfoHolder {
	TextView firstText;
	TextView thirdText; 
	TextView secondText; 
	
	final InfoAdapter adapter;
	InfoHolder(InfoAdapter infoAdapter) {
		super();
		this.adapter = infoAdapter;
		
	}
}
