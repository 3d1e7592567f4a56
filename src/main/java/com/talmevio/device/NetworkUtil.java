/*
 * Reports connectivity. isNetworkAvailable checks the active network and keeps the answer in a
 * public static flag. getNetworkType classifies the connection as "WIFI", "GPRS" or "Unknown".
 */
package com.talmevio.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * Holds the last result of isNetworkAvailable and stays false until that method is first
	 * called.
	 */
	public static boolean networkAvailable = false;
	 
	 /**
	   * 检查网络连接
	   */
	  public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // 获取网络状态
	    NetworkInfo netInfo = conMan.getActiveNetworkInfo();
	    // 判断是否是链接状态
	    if (netInfo != null && netInfo.isAvailable()) {
	    	// isAvailable reports that connectivity is possible, which is weaker than being
	    	// connected.
	    	networkAvailable = true;
	    } else {
	    	Messages.log("\ufffd\ufffd\u01f0\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	    	networkAvailable = false;
	    }
	    return networkAvailable;
	  }
	  
	  /**
	   * Returns "Unknown" without the network-state permission or the connectivity service. Wi-Fi
	   * is checked first, so a device connected to both reports "WIFI". Any connected mobile
	   * network is reported as "GPRS".
	   */
	  public static String getNetworkType(Context context) {
			PackageManager pm = context.getPackageManager();
			int perm = pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
			if (perm != PackageManager.PERMISSION_GRANTED) {
			return "Unknown";
			}

			final ConnectivityManager manager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null) {
			return "Unknown";
			}

			NetworkInfo wifiinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiinfo != null && wifiinfo.getState() == NetworkInfo.State.CONNECTED) {
			return "WIFI";
			}
			NetworkInfo networkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkinfo != null && (networkinfo.getState() == NetworkInfo.State.CONNECTED)) {
			return "GPRS";
			}

			return "Unknown";
			}
}
