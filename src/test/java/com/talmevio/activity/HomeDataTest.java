/*
 * Starts the splash against the test server and checks the home screen built from its started
 * intent: the counts of banners and notices, the eight bottom tabs and where a tab and each notice
 * lead. Two more tests cover the back key, which must arm the exit for a while, and the scrolling
 * notice line set up with no listener, which must finish without failing.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.server.StandInServer;
import com.talmevio.view.VerticalScrollTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDataTest {

	/** The names of the server's advert type 2 books (data.json), which the eight tabs draw from. */
	private static final List<String> BOTTOM_BOOKS = Arrays.asList("星河剑主", "九州异闻", "长安夜行", "都市之巅",
			"一梦千年", "宫墙柳", "雾城谜案", "平凡岁月", "三国评话");

	@Test
	public void homeShowsTheServersBannersNoticesAndBooksAndATabOpensItsBook() throws Exception {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(5);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		AppHost.run(3);
		AppHost.save(home, "home");

		// Three adverts fill the banner adapter, and the server sent three notices.
		assertEquals(3, home.adAdapter.getCount());
		assertEquals(3, home.noticeList.size());
		// The server log must hold the first advert's image URL, so the banner picture was
		// requested.
		assertTrue(StandInServer.requests.toString().contains("http://img.bookapp.example/adv/0_1.png"));
		HashSet<String> names = new HashSet<String>();
		for (int id : new int[] { R.id.bookTv1, R.id.bookTv2, R.id.bookTv3, R.id.bookTv4, R.id.bookTv5,
				R.id.bookTv6, R.id.bookTv7, R.id.bookTv8 }) {
			String name = ((TextView) home.findViewById(id)).getText().toString();
			assertTrue(name, BOTTOM_BOOKS.contains(name));
			names.add(name);
		}
		// Eight distinct names: no book repeats across the tabs, and one of the nine listed books
		// is left out.
		assertEquals(8, names.size());

		TextView tab = (TextView) home.findViewById(R.id.bookTv5);
		tab.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertNotNull(detail.getStringExtra("name"));
		assertTrue(detail.getIntExtra("bookid", 0) > 0);
		assertNotNull(detail.getStringExtra("bid"));

		// The server's notices in turn on the ticker: a book, the rank list (a toast), a web page.
		home.noticeIndex = 0;
		home.findViewById(R.id.notice_button).performClick();
		assertEquals(7, shadowOf(home).getNextStartedActivity().getIntExtra("bookid", 0));
		home.noticeIndex = 1;
		home.findViewById(R.id.notice_button).performClick();
		// The rank notice starts no activity and only shows a toast.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("排行", ShadowToast.getTextOfLatestToast());
		home.noticeIndex = 2;
		home.findViewById(R.id.notice_button).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://apk.bookapp.example/soft/mbreader/mb_help.html", page.getStringExtra("url"));
	}

	@Test
	public void backArmsTheExitForTwoSeconds() throws Exception {
		TestServer.start();
		Robolectric.buildActivity(StartActivity.class).setup();
		// Home is built with no splash intent; only the back key matters here.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(MainActivity.exitArmed);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Two seconds of app time disarm the exit, and a single press does not finish the
		// activity.
		AppHost.run(2);
		assertFalse(MainActivity.exitArmed);
		assertFalse(home.isFinishing());
	}

	/** The notice line set up without a listener ends its scroll and waits, without failing, after its pause. */
	@Test
	public void noticeLineWithoutAListenerWaitsAfterItsScroll() throws Exception {
		VerticalScrollTextView line = new VerticalScrollTextView(RuntimeEnvironment.getApplication());
		// The null first argument is the missing listener the test is about.
		line.setup(null, "最新公告！！", 3f, true);
		line.draw(new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)));
		// One draw starts the line, and five seconds of main-looper time run past its scroll and
		// pause. The test passes if nothing throws and the text stays in place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("最新公告！！", line.getText().toString());
	}
}
