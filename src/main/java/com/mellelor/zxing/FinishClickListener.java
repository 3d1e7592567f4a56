package com.mellelor.zxing;

import android.view.View;

//点击取消的监听器
class FinishClickListener implements android.view.View.OnClickListener{

	final CaptureActivity activity ;
	
	FinishClickListener(CaptureActivity activity){
		this.activity =activity;
	}
	@Override
	public void onClick(View v) {
		// Cancel only closes the capture screen; no result is set here.
		activity.finish();
	}
}
