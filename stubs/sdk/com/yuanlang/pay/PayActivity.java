package com.yuanlang.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Yuanlang pay SDK's pay screen: sets its result at once and finishes
 * (resultCode 100 = paid, only after AppTache.setPaidForTest(true); else RESULT_CANCELED).
 */
public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		Intent data = new Intent();
		data.putExtra("order_price", request.getIntExtra("order_price", 0));
		data.putExtra("order_id", request.getStringExtra("order_id"));
		data.putExtra("pay_result_id", AppTache.paid ? "0" : "1");
		data.putExtra("pay_result_msg", AppTache.paid ? "支付成功" : "未支付");
		setResult(AppTache.paid ? 100 : RESULT_CANCELED, data);
		finish();
	}
}
