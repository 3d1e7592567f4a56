package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

/** Stand-in for the Umeng online config callback interface. */
public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
