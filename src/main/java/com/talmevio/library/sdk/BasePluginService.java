package com.talmevio.library.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the third-party plugin host's base service (the pay/ad SDK plugins run in it):
 * each subclass only names its plugin; nothing binds to it.
 */
public abstract class BasePluginService extends Service {
	protected abstract String getPluginName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
