/*
 * Keeps one process-wide cache of device, SIM, app and display values. initialize creates the
 * single instance and records the context. When a subscriber id can be read, it fills the other
 * identity fields in one pass, and it always refreshes display metrics. Each getter reads its
 * value lazily and keeps the first non-empty result. Failures leave the field empty, so it is
 * tried again on the next call.
 */
package com.talmevio.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfo {
	
	private static DeviceInfo instance = null;
	private String osVersion = "";
	private String appVersion = "";
	private String subscriberId = "";
	private String simSerial = "";
	private String imei = "";
	private String model = "";
	private String manufacturer = "";
	private String screenWidth = "0";
	private String screenHeight = "0";
	private String density = "";
	private String densityDpi = "";
	private DisplayMetrics metrics = null;
	private Context context = null;

	/**
	 * The first call goes through initialize. Later calls only retry display metrics while metrics
	 * is still null, and otherwise ignore the new context.
	 */
	public static DeviceInfo getInstance(Context c) {
		DeviceInfo deviceInfo = null;
		if (instance == null) {
			deviceInfo = DeviceInfo.initialize(c);
		} else {
			if (instance.metrics == null) {
				instance.getDisplayMetrics(c);
			}
			deviceInfo = instance;
		}

		return deviceInfo;
	}
	
	/**
	 * Null and whitespace-only strings count as empty.
	 */
	public static boolean isEmpty(String str) {
		if (str == null) {
			return true;
		}

		if ("".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Also treats "0" after trimming as empty, which is how the screen size fields start.
	 */
	public static boolean isEmptyOrZero(String str) {
		if (str == null) {
			return true;
		}

		if ("".equals(str.trim())) {
			return true;
		}

		if ("0".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * A null context returns the instance without reading anything, even on first creation. A
	 * later call with a real context is needed to fill in the fields.
	 */
	public static DeviceInfo initialize(Context c) {
		if (instance == null) {
			instance = new DeviceInfo();
		}

		if (c == null) {
			return instance;
		}
		instance.context = c;

		// The other identity getters are only primed here when a subscriber id is readable.
		// Otherwise each one is read only when its getter is first called.
		if (isEmpty(instance.subscriberId)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
				String subscriberId = telephonyManager.getSubscriberId();
				if (!isEmpty(subscriberId)) {
					instance.subscriberId = subscriberId;
					instance.context = c;

					instance.getImei();
					instance.getSimSerial();
					instance.getAppVersion();
					instance.getOsVersion();
					instance.getModel();
					instance.getManufacturer();
				}
			} catch (Exception e) {
			}
		}

		instance.getDisplayMetrics(c);

		return instance;
	}
	
	public String getModel() {
		if (isEmpty(model)) {
			model = android.os.Build.MODEL;
		}
		return model;
	}

	/**
	 * Re-queries the default display while any of the four screen values is empty or "0"; once all
	 * are set, the same metrics object is returned. Exceptions are swallowed, so the object may
	 * come back without values.
	 */
	public DisplayMetrics getDisplayMetrics(Context c) {
		try {
			if (metrics == null) {
				metrics = new DisplayMetrics();
			}
			if (isEmptyOrZero(screenWidth) || isEmptyOrZero(screenHeight) || isEmptyOrZero(density)
					|| isEmptyOrZero(densityDpi)) {
				WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				display.getMetrics(metrics);
				screenWidth = String.valueOf(metrics.widthPixels);
				screenHeight = String.valueOf(metrics.heightPixels);
				density = String.valueOf(metrics.density);
				densityDpi = String.valueOf(metrics.densityDpi);
			}
		} catch (Exception e) {
		}
		return metrics;
	}
	
	/**
	 * Reads through the stored context each time, with no caching.
	 */
	public String getMacAddress() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();;
		return macAddress;
	}

	public String getManufacturer() {
		if (isEmpty(manufacturer)) {
			manufacturer = android.os.Build.MANUFACTURER;
		}
		return manufacturer;
	}

	public String getOsVersion() {
		if (isEmpty(osVersion)) {
			osVersion = android.os.Build.VERSION.RELEASE;
		}
		return osVersion;
	}

	/**
	 * Falls back to fixed strings when versionName is empty or the lookup throws. Since the result
	 * is never empty, it is never read again.
	 */
	public String getAppVersion() {
		if (isEmpty(appVersion)) {
			try {
				PackageManager pm = this.context.getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(this.context.getPackageName(), 0);
				String verStr = pinfo.versionName;
				if (verStr == null || verStr.length() <= 0) {
					appVersion = "1.0.8";
				} else {
					appVersion = verStr;
				}
			} catch (Exception e) {
				appVersion = "1.0.6";
			}
		}
		return appVersion;
	}

	/**
	 * An empty or failed read leaves imei as "", so the next call queries again.
	 */
	public String getImei() {
		if (isEmpty(imei)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) this.context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = telephonyManager.getDeviceId();
				if (!isEmpty(deviceId)) {
					imei = deviceId;
				}
			} catch (Exception e) {
			}
		}
		return imei;
	}

	public String getSubscriberId() {
		if (isEmpty(subscriberId)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) this.context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String sId = telephonyManager.getSubscriberId();
				if (!isEmpty(sId)) {
					subscriberId = sId;
				}
			} catch (Exception e) {
			}
		}
		return subscriberId;
	}

	public String getSimSerial() {
		if (isEmpty(simSerial)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) this.context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String serial = telephonyManager.getSimSerialNumber();
				if (!isEmpty(serial)) {
					simSerial = serial;
				}
			} catch (Exception e) {
			}
		}
		return simSerial;
	}
	
	/**
	 * Returns "0" (and density returns "") until getDisplayMetrics has succeeded once.
	 */
	public String getScreenWidth() {
		return screenWidth;
	}

	public String getScreenHeight() {
		return screenHeight;
	}

	public String getDensity() {
		return density;
	}

	public String getDensityDpi() {
		return densityDpi;
	}
}
