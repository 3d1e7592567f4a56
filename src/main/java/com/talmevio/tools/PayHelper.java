/*
 * Starts a payment through AppTache with gold*100 as the amount (5 gold gives 500) and the current
 * time in milliseconds as a string; setContext must first receive a ListenBookActivity or the cast
 * in pay fails.
 */
package com.talmevio.tools;

import android.content.Context;

import com.talmevio.activity.ListenBookActivity;
import com.talmevio.data.Logger;
import com.yuanlang.pay.AppTache;

public class PayHelper {
	
	private Context context;
	
	public void pay(final int gold, String url, String price) {
		Logger.logDebug("lang", "1");
		AppTache.requestPay((ListenBookActivity)context, false, gold*100,1,"YOUR_PAY_CODE",url,System.currentTimeMillis()+"",6);
		Logger.logDebug("lang", "2");
	}
	
	public void setContext(Context context) {
		this.context=context;
	}
}
