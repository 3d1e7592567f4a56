package com.talmevio.data;

import android.content.Context;

import com.talmevio.rpc.ApiClient;
import com.talmevio.read.NetworkSwitcher;
import com.talmevio.tools.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one event report to the stats endpoint. It does network I/O, so it is run as a Runnable
 * off the main thread.
 */
class ReportTask implements Runnable {

	private final Context context;
	private final String status;
	private final String goodsName;
	private final String code;
	private final String tradeId;
	private final String point;
	private final String amount;
	
	ReportTask(Context context, String status, String goodsName, String code, String tradeId, String point, String amount) {
		this.context = context;
		this.status = status;
		this.goodsName = goodsName;
		this.code = code;
		this.tradeId = tradeId;
		this.point = point;
		this.amount = amount;
	}
	
	@Override
	public void run() {
		// Switches to mobile data first. restoreNetwork sits after both catch blocks, so the
		// switch is undone whether the post succeeds or throws an Exception.
		NetworkSwitcher networkManager = new NetworkSwitcher(MyApplication.getAppContext());
		networkManager.switchToGprs();
		// The channel is read from manifest meta-data once and cached in a static field shared by
		// every report.
		if (MetaDataHelper.channel == null || MetaDataHelper.channel.length() == 0) {
			MetaDataHelper.channel = MetaDataHelper.readMetaData(context, "UMENG_CHANNEL");
		}
		String url = "http://report.paystats.example/report/do";
		try {
			JSONObject json = ApiClient.getBaseJsonObject(context);
			json.put("package", context.getPackageName());
			json.put("channel", MetaDataHelper.channel);
			// Null fields are left out of the JSON, not sent as null.
			if (status != null) {
				json.put("status", status);
			}
			if (goodsName != null) {
				json.put("goodsName", goodsName);
			}
			if (code != null) {
				json.put("code", code);
			}
			if (tradeId != null) {
				json.put("tradeId", tradeId);
			}
			if (point != null) {
				json.put("point", point);
			}
			if (amount != null) {
				json.put("amount", amount);
			}
			ApiClient apiClient = new ApiClient(context);
			apiClient.safePostRequest(context, url, "client", json);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		networkManager.restoreNetwork();
	}

}
