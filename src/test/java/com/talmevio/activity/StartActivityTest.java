/*
 * Checks the splash screen's timed hand-over to the home screen on Robolectric's paused main
 * looper, then checks that the home screen's search, code and bottom views are shown and laid out.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talmevio.R;
import com.talmevio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void splashHandsOverToTheHomeScreenAfterFourSeconds() {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splashview).getVisibility());

		// Idling 3900 ms and then 200 more places the hand-over between those two times: nothing
		// has started at 3900 ms, and by 4100 ms the home intent exists and the splash is
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// This further idle runs the home screen's queued main-thread work, which the width and
		// height checks below depend on.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.search_input, R.id.search_button, R.id.qrcode_button, R.id.layout_bottom }) {
			View view = home.findViewById(id);
			assertTrue(view.isShown());
			assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		}
	}
}
