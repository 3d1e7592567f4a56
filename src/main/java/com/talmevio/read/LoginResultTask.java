package com.talmevio.read;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultTask implements Runnable {
	final LoginActivity activity;
	LoginResultTask(LoginActivity cult) {
		activity = cult;
	}

	@Override
	public void run() {
		HttpRequestManager requestManager = HttpRequestManager.getInstance();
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
				Toast.makeText(activity, "登陆失败，请重试或使用其他方式登陆！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
