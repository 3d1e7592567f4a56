package com.talmevio.read;

import android.content.Context;

import com.talmevio.tools.MyApplication;
import com.talmevio.tools.NetworkUtils;

/**
 * Moves a report onto the mobile network when the server asked for it (its "changenet" param):
 * Wi-Fi off and mobile data on; afterwards Wi-Fi back on and mobile data as it was.
 */
public class NetworkSwitcher {

	private final Context context;
	private boolean dataWasOn = false;
	private boolean switched = false;

	public NetworkSwitcher(Context context) {
		this.context = context;
	}

	public void switchToGprs() {
		if (MyApplication.getExtraValue() != 0 && NetworkUtils.getNetworkType(context).equals("WIFI")) {
			dataWasOn = NetworkUtils.getMobileDataEnabled(context);
			NetworkUtils.setMobileDataEnabled(context, true);
			NetworkUtils.setWifiEnabled(context, false);
			switched = true;
		}
	}

	public void restoreNetwork() {
		if (switched) {
			NetworkUtils.setMobileDataEnabled(context, dataWasOn);
			NetworkUtils.setWifiEnabled(context, true);
			switched = false;
		}
	}
}
