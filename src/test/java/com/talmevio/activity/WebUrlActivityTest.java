/*
 * Follows the about row from settings into WebUrlActivity and checks the page through
 * ShadowWebView, which records loads, history and go-back calls without rendering. The test drives
 * the activity's web view client, its download listener and its back key directly. After each step
 * it checks the loading cover, the address last loaded and the intents started.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebUrlActivityTest {

	@Test
	public void aboutPageLoadsKeepsLinksWalksBackAndHandsDownloadsOn() throws Exception {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(5);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.setup_button).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.setting_button_about).performClick();
		WebUrlActivity page = Robolectric.buildActivity(WebUrlActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

		WebView web = (WebView) page.findViewById(R.id.webpage_webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("关于", ((TextView) page.findViewById(R.id.bar_text)).getText().toString());
		// The about row loads SettingActivity.protocolUrl, the same address SettingActivityTest
		// expects for its 关于 page.
		assertEquals(SettingActivity.protocolUrl, shadow.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// the host has no web engine: the page stays under its loading cover; a frame of the page lifts it
		AppHost.save(page, "webpage-about");
		assertEquals(View.VISIBLE, page.loadingView.getVisibility());
		// Any canvas gives one draw pass; an 8 by 8 bitmap is enough.
		web.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals(View.INVISIBLE, page.loadingView.getVisibility());

		// a link opens in the same view, behind the loading cover; back walks the history, then closes
		String link = SettingActivity.helpUrl;
		// Returning true means the client handled the link itself by loading it into this same
		// view, which the last loaded address confirms.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.loadingView.getVisibility());
		// the history the engine keeps of the two pages
		shadow.pushEntryToHistory(SettingActivity.protocolUrl);
		shadow.pushEntryToHistory(link);
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());

		// The download listener hands the file's address on as an ACTION_VIEW intent.
		shadow.getDownloadListener().onDownloadStart("http://apk.bookapp.example/soft/mbreader/app.apk", "", "", "application/vnd.android.package-archive", 1024);
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://apk.bookapp.example/soft/mbreader/app.apk", download.getDataString());

		// After one goBack the shadow's history is down to a single entry, so canGoBack is false
		// and this back key closes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
