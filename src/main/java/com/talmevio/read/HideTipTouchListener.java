/*
 * Hides the activity's loading view on any touch and returns true, consuming the event;
 * ReadHandler installs it on that view for code 7.
 */
package com.talmevio.read;

import android.view.MotionEvent;
import android.view.View;

class HideTipTouchListener implements View.OnTouchListener
{
	final ReadHandler readHandler;

	HideTipTouchListener(ReadHandler readHandler)
	{
		this.readHandler = readHandler;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		readHandler.activity.loadingView.setVisibility(View.GONE);
		return true;
	}
}
