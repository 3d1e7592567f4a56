/*
 * Reads string values from the application's manifest meta-data, and starts a background
 * ReportTask with order details.
 */
package com.talmevio.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataHelper {

	static String channel;

	/**
	 * Returns null for a null context or key, an unknown package, absent meta-data, or a key that
	 * has no string value.
	 */
	public static String readMetaData(Context context, String key) {
		String value = null;
		if (context != null && key != null) {
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (ai != null) {
					bundle = ai.metaData;
				}
				if (bundle != null) {
					value = bundle.getString(key);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return value;
	}

	/**
	 * Returns at once; the ReportTask runs on its own new thread.
	 */
	public static void startDownload(Context context, String deviceId, String goodsName, String xmc, String orderCode,
			String price, String channel) {
		new Thread(new ReportTask(context, deviceId, goodsName, xmc, orderCode, price, channel)).start();
	}
}
