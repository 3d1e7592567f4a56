package com.qihoo.gamead;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the Qihoo 360 ad-wall SDK: init only logs; there is no ad wall, so loadAd says so.
 */
public class QihooAdAgent {
	public static void init(Context context) {
		Log.i("QihooAdAgent", "init");
	}

	public static void loadAd(Context context) {
		Toast.makeText(context, "广告墙暂不可用", Toast.LENGTH_SHORT).show();
	}
}
