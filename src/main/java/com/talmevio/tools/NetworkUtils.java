/*
 * Static helpers that query and toggle Wi-Fi and mobile data and name the current connection.
 * Wi-Fi goes through WifiManager, while the mobile-data pair reaches hidden methods by reflection,
 * so where those are missing the exception is printed and the setter does nothing while the getter
 * reports false. Each call looks up its system service afresh and no state is kept.
 */
package com.talmevio.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkUtils {
	public static boolean isWifiEnabled(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager != null && wifiManager.isWifiEnabled();
	}

	public static boolean setWifiEnabled(Context context, final boolean enabled) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			// WifiManager's own result is ignored, so true only means the service was found, not
			// that the radio changed.
			wifiManager.setWifiEnabled(enabled);
			return true;
		}
		return false;

	}

	@SuppressWarnings("unchecked")
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Reads the private mService field of the runtime ConnectivityManager class and
			// invokes setMobileDataEnabled(boolean) on the object it holds; each reflective
			// failure is caught and printed, so the caller gets no signal either way.
			Class conMgrClass = Class.forName(conMgr.getClass().getName());
			Field iConMgrField = conMgrClass.getDeclaredField("mService");
			iConMgrField.setAccessible(true);
			Object iConMgr = iConMgrField.get(conMgr);
			Class iConMgrClass = Class.forName(iConMgr.getClass().getName());
			Method setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod("setMobileDataEnabled", new Class[] { boolean.class });
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConMgr, enabled);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static boolean getMobileDataEnabled(Context context) {
		Boolean isEnabled = false;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			Class<?> cmClass = manager.getClass();
			Method method;
			// Null parameter types and null arguments select and call the no-argument method.
			Class<?>[] classes = null;
			Object[] objects = null;

			method = cmClass.getMethod("getMobileDataEnabled", classes);
			isEnabled = (Boolean) method.invoke(manager, objects);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isEnabled;
	}

	public static String getNetworkType(Context context) {
		String netType = "Unknown";

		// Without ACCESS_NETWORK_STATE this returns "Unknown" before touching ConnectivityManager.
		if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return netType;
		}
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null)
			return "Unknown";

		// Wi-Fi is checked first, so a device connected to both reports "WIFI"; any connected
		// mobile network is reported as "GPRS" whatever its generation.
		NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
			return "WIFI";
		}

		NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetworkInfo != null && mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
			return "GPRS";
		}

		return netType;
	}

}
