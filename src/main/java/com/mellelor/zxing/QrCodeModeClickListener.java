package com.mellelor.zxing;

import android.view.View;

import com.talmevio.R;

//点击二维码的监听器
class QrCodeModeClickListener implements android.view.View.OnClickListener{
	final CaptureActivity activity;
	
	QrCodeModeClickListener(CaptureActivity activity){
		this.activity =activity;
	}
	@Override
	public void onClick(View v) {
		// This mirrors the one-code listener: here the QR button becomes highlighted and selected,
		// and the other is cleared.
		activity.oneCodeButton.setBackgroundResource(R.drawable.scan_store);
		activity.qrCodeButton.setBackgroundResource(R.drawable.scan_qr_hl);
		activity.qrCodeButton.setSelected(true);
		activity.oneCodeButton.setSelected(false);
		activity.scanModeText.setText(R.string.scan_qrcode);
		activity.scanAreaView.setVisibility(View.VISIBLE);
		// Static field, so every instance shares this mode.
		CaptureActivity.scanMode = "qrcode";
		activity.startQrCodeScan();
	}

}
