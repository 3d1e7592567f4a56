package com.yuanlang.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yuanlang pay SDK: init reports success to its listener; requestPay opens
 * PayActivity, which at once answers the caller's onActivityResult (requestCode as given) with
 * "unpaid" unless a test's own call to setPaidForTest(true) switched it to paid (resultCode 100).
 */
public class AppTache {
	static boolean paid = false;

	public static void init(Activity activity, final IInitListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(1, "init finished (stand-in)");
			}
		});
	}

	public static void requestPay(Activity activity, boolean showDialog, int price, int count,
			String payCode, String url, String orderId, int requestCode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("order_price", price);
		intent.putExtra("order_id", orderId);
		activity.startActivityForResult(intent, requestCode);
	}

	/** For tests only: makes later pay requests answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}
}
