/*
 * Drives the settings screen through Robolectric, reaching it the way a user does: splash screen,
 * then home screen, then the setup button. The helper openSettings builds each activity from the
 * intent the previous one started. It keeps the home activity in a field so the exit test can
 * check that it finishes. Each settings row is clicked, and the test checks the intent it starts,
 * the toast it shows or the dialog it opens. The exit row runs under a security manager that turns
 * the process exit into an exception the test can catch.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.in.InActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

	private MainActivity home;

	/**
	 * Each screen is built from the intent the screen before it started, so the steps must stay in
	 * this order: the splash's intent is read after AppHost.run(5), and the settings intent only
	 * exists once the setup button has been clicked.
	 */
	private SettingActivity openSettings() throws Exception {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(5);
		home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.setup_button).performClick();
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/**
	 * Returns the intent the click started, or null when the click started nothing.
	 */
	private static Intent click(SettingActivity settings, int id) {
		settings.findViewById(id).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void rowsOpenTheirScreensAndPages() throws Exception {
		SettingActivity settings = openSettings();
		AppHost.save(settings, "settings");
		assertEquals("v1.0(talmevio)", ((TextView) settings.findViewById(R.id.setting_version_tx)).getText().toString());
		assertEquals(R.drawable.switch_down, shadowOf(settings.findViewById(R.id.setting_button_nightmode).getBackground()).getCreatedFromResId());

		Intent in = click(settings, R.id.setting_button_localimport);
		assertEquals(InActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(0, in.getIntExtra("type", -1));
		assertEquals(MyDownLoadActivity.class.getName(), click(settings, R.id.setting_button_mydownload).getComponent().getClassName());
		// Index-aligned with the rows array below: row i must open WebUrlActivity with pages[i][0]
		// as titlename and pages[i][1] as url.
		String[][] pages = { { "关于", "http://apk.bookapp.example/soft/mbreader/mb_protocol.html" },
				{ "帮助", "http://apk.bookapp.example/soft/mbreader/mb_help.html" },
				{ "推荐", "http://commend.bookapp.example/?appid=YOUR_APP_ID" } };
		int[] rows = { R.id.setting_button_about, R.id.setting_button_help, R.id.setting_button_recommend };
		for (int i = 0; i < rows.length; i++) {
			Intent web = click(settings, rows[i]);
			assertEquals(WebUrlActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(pages[i][0], web.getStringExtra("titlename"));
			assertEquals(pages[i][1], web.getStringExtra("url"));
		}
		Intent rate = click(settings, R.id.setting_button_rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.talmevio", rate.getDataString());
		// a phone with no app store: the rate row opens nothing and the settings stay
		shadowOf(settings.getApplication()).checkActivities(true);
		// With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
		// when no registered activity resolves the intent. The test passes only if the click
		// handler absorbs that exception, leaving no started intent and the screen open.
		assertEquals(null, click(settings, R.id.setting_button_rate));
		assertFalse(settings.isFinishing());
	}

	@Test
	public void updateFeedbackAndClearCacheAnswer() throws Exception {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_button_update).performClick();
		AppHost.run(1);
		assertEquals("暂无新版本更新！！", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.setting_button_feedback).performClick();
		AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(feedback.isShowing());
		feedback.dismiss();

		// The clear-cache row is checked by this file under mbreader on external storage being
		// gone, together with the success toast.
		File cover = new File(Environment.getExternalStorageDirectory(), "mbreader/cover.png");
		cover.getParentFile().mkdirs();
		cover.createNewFile();
		settings.findViewById(R.id.setting_button_cache).performClick();
		AppHost.run(1);
		assertFalse(cover.exists());
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuKeyOpensSettingsAndExitFinishesEveryScreen() throws Exception {
		SettingActivity first = openSettings();
		// The menu key on home opens a second settings screen, so three screens are alive when
		// exit is pressed.
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		SecurityManager before = System.getSecurityManager();
		// System.exit is turned into a SecurityException carrying its status, so the test JVM
		// keeps running. checkPermission is emptied so every other check passes, including putting
		// the old manager back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			settings.findViewById(R.id.setting_button_exit).performClick();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Exit must finish every screen, not only the one pressed, and leave the static
		// BaseActivity.activityStack empty.
		assertTrue(home.isFinishing() && first.isFinishing() && settings.isFinishing());
		assertTrue(BaseActivity.activityStack.isEmpty());
	}
}
