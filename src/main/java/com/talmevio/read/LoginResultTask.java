package com.talmevio.read;

import android.content.Intent;
import android.util.Log;

import com.talmevio.core.http.HttpFetcher;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultTask implements Runnable {
	final LoginActivity activity;
	LoginResultTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpFetcher requestManager = HttpFetcher.getInstance();
		String retString = requestManager.post(activity.loginSubmitUrl,
				activity.requestParams);
		activity.dismissProgress();
		Log.i("LoginActivity", "retString:" + retString);
		try {
			JSONObject jsonObj = new JSONObject(retString);
			if (!jsonObj.isNull("content")) {
				Intent data = activity.getIntent();
				data.putExtra("bookJson", retString);
				activity.setResult(5, data);
				activity.finish();

				return;
			}

			if (!jsonObj.isNull("orderMsg") && !jsonObj.isNull("orderUrl")) {
				Intent data = activity.getIntent();
				data.putExtra("bookJson", retString);
				activity.setResult(6, data);
				activity.finish();

				return;
			} else {
				activity.handler.obtainMessage(1, "登陆失败，请重试或使用其他方式登陆！").sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
