/*
 * Any click on the footer makes the owning XListView start loading more items.
 */
package com.talmevio.view;

import android.view.View;

class XListFooterClickListener implements View.OnClickListener {

	final XListView listView;
	
	XListFooterClickListener(XListView view){
		listView = view;
	}
	
	@Override
	public void onClick(View v) {
		listView.startLoad();
	}

}
