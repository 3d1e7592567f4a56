/*
 * Application subclass that keeps process-wide settings in static fields. onCreate stores the
 * application context, which setAppContext also uses to create the SpeechUtility and give Signer
 * its key, then sets up ImageCache under /mbreader/images/. Other classes read and write the flags
 * through static getters and setters, and the channel code is also saved in the "procfg"
 * preferences under "cm".
 */
package com.talmevio.tools;

import android.app.Application;
import android.content.Context;

import com.iflytek.cloud.SpeechUtility;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.signing.Signer;

public class MyApplication extends Application {

	private static Context appContext;
	private static int channelType = 0;
	private static int extraValue = 0;
	private static int vipFlag = 0;

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setTipFlag(int type) {
		channelType = type;
	}

	public static void setAppContext(Context appContext) {
		MyApplication.appContext = appContext;
		SpeechUtility.createUtility(appContext, "appid="+"YOUR_APP_ID");
		Signer.getInstance().setSignKey("123456");
	}
	private static String channelCode = "";

	public static void setCarrier(String code) {
		// Only a non-empty code that differs from the current one is stored, and it is written at
		// once with commit; appContext must already be set.
		if (code != null && code.length() > 0 && channelCode.compareTo(code)!=0) {
			channelCode = code;
			appContext.getSharedPreferences("procfg", Context.MODE_PRIVATE).edit().putString("cm", code).commit();
		}
	}

	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static int getTipFlag() {
		return channelType;
	}

	public static void setChangeNet(int value) {
		extraValue = value;
	}

	public static int getExtraValue() {
		// The extra value is exposed only while the VIP flag is non-zero; with vipFlag 0 this
		// returns 0 whatever setChangeNet stored.
		if (vipFlag == 0) {
			return 0;
		} else {
			return extraValue;
		}
	}

	public static void setVipFlag(int vip) {
		vipFlag = vip;
	}

	public static String getChannelCode() {
		// Loaded lazily: while the field is empty, the saved value, or a fixed default, is read
		// and kept in the field.
		if (channelCode.length() == 0) {
			channelCode = appContext.getSharedPreferences("procfg", Context.MODE_PRIVATE).getString("cm", "M3020048");
		}
		return channelCode;
	}

	private static int defaultIndex = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any static getter that reads preferences, since those use appContext.
		this.setAppContext(this.getApplicationContext());
		ImageCache.getInstance().init(this);
		ImageCache.getInstance().setCacheDir("/mbreader/images/");
	}

}
