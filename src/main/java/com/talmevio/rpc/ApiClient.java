package com.talmevio.rpc;

import android.content.Context;

import com.talmevio.core.http.HttpFetcher;
import com.talmevio.device.DeviceInfo;
import com.talmevio.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON reports to the stats server.
 */
public class ApiClient {

	private final Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	/**
	 * The device fields that every report starts with.
	 */
	public static JSONObject getBaseJsonObject(Context context) throws JSONException {
		DeviceInfo device = DeviceInfo.getInstance(context);
		JSONObject json = new JSONObject();
		json.put("imei", device.getImei());
		json.put("imsi", device.getSubscriberId());
		json.put("model", device.getModel());
		json.put("manufacturer", device.getManufacturer());
		json.put("osVersion", device.getOsVersion());
		json.put("appVersion", device.getAppVersion());
		json.put("screenWidth", device.getScreenWidth());
		json.put("screenHeight", device.getScreenHeight());
		return json;
	}

	/**
	 * Sends the JSON text as the form field named key. Returns the reply, "" on any failure;
	 * nothing is thrown.
	 */
	public String safePostRequest(Context context, String url, String key, JSONObject body) {
		RequestParams params = new RequestParams();
		params.put(key, body.toString());
		return HttpFetcher.getInstance().post(url, params);
	}
}
