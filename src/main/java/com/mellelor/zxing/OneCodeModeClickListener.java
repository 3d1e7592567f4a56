package com.mellelor.zxing;

import android.view.View;

import com.talmevio.R;

//点击一码通的监听器
class OneCodeModeClickListener implements android.view.View.OnClickListener {
	final  CaptureActivity activity;
	
	OneCodeModeClickListener(CaptureActivity activity){
		this.activity=activity;
	};
	@Override
	public void onClick(View v) {
		// Both buttons are reset together, so only the one-code button shows the highlighted image
		// and selected state.
		activity.qrCodeButton.setBackgroundResource(R.drawable.scan_qr);
		activity.oneCodeButton.setBackgroundResource(R.drawable.scan_store_hl);
		activity.qrCodeButton.setSelected(false);
		activity.oneCodeButton.setSelected(true);
		activity.scanModeText.setText(R.string.scan_onecode);
		activity.scanAreaView.setVisibility(View.VISIBLE);
		// Static field, so every instance shares this mode.
		CaptureActivity.scanMode = "onecode";
		activity.startOneCodeScan();
	}
	
}
