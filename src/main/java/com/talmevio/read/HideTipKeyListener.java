/*
 * Hides the activity's loading view on any key and returns true, consuming the event; ReadHandler
 * installs it on that view for code 7.
 */
package com.talmevio.read;

import android.view.KeyEvent;
import android.view.View;

class HideTipKeyListener implements View.OnKeyListener
{
	final ReadHandler readHandler;

	HideTipKeyListener(ReadHandler readHandler)
	{
		this.readHandler = readHandler;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		readHandler.activity.loadingView.setVisibility(View.GONE);
		return true;
	}
}
