/*
 * Puts a pay switch value of "0" into the online config before the splash starts, then checks that
 * the splash stored it as false under pay_switch in the shared preferences.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertFalse;

import com.talmevio.AppHost;
import com.talmevio.TestServer;
import com.talmevio.tools.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartOnlineConfigListenerTest {

	@Test
	public void paySwitchFromTheOnlineConfigIsSaved() throws Exception {
		TestServer.start();
		MobclickAgent.putConfigParam("listen_pay_switch_talmevio", "0");
		try {
			StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
			AppHost.run(1);
			PrefsHelper prefs = PrefsHelper.getInstance(splash);
			assertFalse(prefs.getBoolean("pay_switch", true));
		} finally {
			// Clearing the config key keeps a later splash from reading "0" again.
			MobclickAgent.putConfigParam("listen_pay_switch_talmevio", null);
			// the shared preferences outlive the test: back to the switch the default config gives
			PrefsHelper.getInstance(null).putBoolean("pay_switch", true);
			PrefsHelper.getInstance(null).commit();
		}
	}
}
