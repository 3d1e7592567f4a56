package com.talmevio.read;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.talmevio.core.http.HttpFetcher;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class FastLoginTask implements Runnable {
	final LoginActivity activity;

	FastLoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.i("fastLogin", "smsTo:" + activity.smsTo);
		SmsSendReceiver.sendSms(activity.getApplicationContext(),
				activity.cmccContent, activity.smsTo);
		boolean timeout = false;
		int i = 30;
		while (!timeout && i > 0) {
			try {
				int state = SmsSendReceiver.getState();

				if (state == SmsSendReceiver.STATE_FAILED) {
					timeout = true;
					break;
				}

				Message msg = new Message();
				msg.what = 0;
				msg.obj = "正在注册... " + i;
				activity.handler.sendMessage(msg);

				Thread.sleep(1000);
				i--;
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}

		if (timeout) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "注册失败，请稍后重试 ";
			activity.handler.sendMessage(msg);
			activity.dismissProgress();
			return;
		} else {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = "正在登陆，请稍候 ";
			activity.handler.sendMessage(msg);
		}

		try {
			Thread.sleep(5000);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		HttpFetcher requestManager = HttpFetcher.getInstance();
		int nResend = 3;

		String strPost = "http://wap.cmread.com/sso/smsautoLogin?rm="
				+ activity.cmccRm.trim().toUpperCase() + "&redirect_uri="
				+ URLEncoder.encode(activity.redirectUri);
		String retString = "";
		Log.i("fastLogin", "redirect:" + activity.redirectUri);
		for (int n = 0; n < nResend; n++) {
			retString = requestManager.fetch(strPost);
			Log.i("fastLogin", "retString:" + retString + ",n:" + n);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			int pos = retString.indexOf("http://wap.cmread.com:80/sso/auth");
			if (pos > 0) {
				int endpos = retString.indexOf("\"", pos);
				String strUrl = retString.substring(pos, endpos);
				strUrl = strUrl.replace("&amp;", "&");

				retString = requestManager.fetch(strUrl);
				Log.i("fastLogin", "222retString:" + retString);
				break;
			}

		}
		activity.dismissProgress();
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
				activity.dismissProgress();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "登陆失败，请重试或使用其他方式登陆！ ";
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
