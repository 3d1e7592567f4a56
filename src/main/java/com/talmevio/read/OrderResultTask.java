package com.talmevio.read;

import android.content.Intent;
import android.util.Log;

import com.talmevio.core.http.HttpFetcher;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResultTask implements Runnable {
	final OrderActivity activity;
	OrderResultTask(OrderActivity cult) {
		activity = cult;
	}

	@Override
	public void run() {
		HttpFetcher requestManager = HttpFetcher.getInstance();
		String retString = requestManager.fetch("http://wap.cmread.com"
				+ activity.orderUrl);
		activity.dismissProgress();
		Log.i("OrderActivity", "retString:" + retString);
		try {
			JSONObject jsonObj = new JSONObject(retString);
			if (!jsonObj.isNull("content")) {
				Intent data = activity.getIntent();
				data.putExtra("bookJson", retString);
				data.putExtra("price", activity.discountRate);
				activity.setResult(1, data);
				activity.finish();
			} else {
				Intent data = activity.getIntent();
				data.putExtra("bookJson", retString);
				activity.setResult(2, data);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
