package com.qihoo.gamead;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Qihoo 360 ad-wall credit notice: read from the broadcast's extras "type" (int)
 * and "credit" (String).
 */
public class QihooIntegralInfo {
	private final int type;
	private final String credit;

	private QihooIntegralInfo(int type, String credit) {
		this.type = type;
		this.credit = credit;
	}

	/** null when the intent carries no type or no credit. */
	public static QihooIntegralInfo parse(Context context, Intent intent) {
		if (intent == null || !intent.hasExtra("type") || !intent.hasExtra("credit")) {
			return null;
		}
		return new QihooIntegralInfo(intent.getIntExtra("type", 0),
				String.valueOf(intent.getExtras().get("credit")));
	}

	public void displayInfo() {
		Log.i("QihooIntegralInfo", "type " + type + ", credit " + credit);
	}

	public int getType() {
		return type;
	}

	public String getCredit() {
		return credit;
	}
}
