/*
 * Drives ReadActivity into book 3001's paid chapters through the real detail page and checks the
 * order flow for each tip flag. openReader builds BookDetailActivity, starts reading or picks a
 * chapter, and then builds the ReadActivity that the detail page launched. Most order tests then
 * build OrderActivity from the reader's intent, click order, and hand the result back with
 * receiveResult, as the system would. Each then checks toasts, the server's request log and,
 * through reportsSince, only the reports logged after a saved count. setUp and tearDown reset
 * state that outlives one test in the process: server sessions, the paid switch, the
 * ChapterInfoCache singleton, ReadActivity statics and the tip flag.
 */
package com.talmevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.activity.BookDetailActivity;
import com.talmevio.core.http.HttpFetcher;
import com.talmevio.net.http.RequestParams;
import com.talmevio.server.StandInServer;
import com.talmevio.tools.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Paid chapters of book 3001 (300101-300102 free, 300103+ paid): order screen, tip flags, pre-charge, reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterOrderTest {

	@Before
	public void setUp() {
		TestServer.start();
		// Every test starts signed out; the tests that need a session call login themselves.
		StandInServer.logoutAll();
		// The chapter a book is at stays in memory for the process: start each test afresh.
		ReflectionHelpers.setStaticField(ChapterInfoCache.class, "instance", null);
		// pageText is static, so a stale page from an earlier test could satisfy an assertion.
		ReadActivity.pageText = null;
	}

	@After
	public void tearDown() {
		// With paid off, the server refuses orders, the default the refusal tests rely on.
		StandInServer.setPaid(false);
		StandInServer.logoutAll();
		// Tip flag 0 makes the reader ask on the order screen, the starting point the other tests
		// assume.
		MyApplication.setTipFlag(0);
		ReadActivity.soundPanelState = 0;
		ReflectionHelpers.setStaticField(ChapterInfoCache.class, "instance", null);
		// a paid chapter read here stays out of the file cache, so a later class reads it logged out
		new java.io.File(BookPageFactoryTest.dataDir() + "3001_300103").delete();
	}

	/**
	 * AppHost.run(3) lets the chapter fetch and the reader's decision to ask for login or order
	 * finish.
	 */
	static ReadActivity openReader(String cid) throws Exception {
		ReadActivity r = Robolectric.buildActivity(ReadActivity.class, readerIntent(cid)).setup().get();
		AppHost.run(3);
		return r;
	}

	/** Book 1 (bid 3001) from its detail page: "start reading" (cid null) or a chapter picked in its catalog. */
	static Intent readerIntent(String cid) throws Exception {
		// The extras match what the detail page receives from a list; "cid" is the book's first
		// chapter, not the one read.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookid", 1)
				.putExtra("name", "星河剑主").putExtra("bid", "3001").putExtra("cid", "300101")
				.putExtra("cm", "M3020048").putExtra("status", "连载").putExtra("chapter_count", 5).putExtra("media", 1);
		BookDetailActivity d = Robolectric.buildActivity(BookDetailActivity.class, in).setup().get();
		AppHost.run(2);
		if (cid == null) {
			d.findViewById(R.id.startRead).performClick();
		} else {
			// Opens the catalogue, then feeds its result back with request code 111 as if a
			// chapter had been picked there at offset 0.
			d.findViewById(R.id.calailutu).performClick();
			shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), 111,
					new Intent().putExtra("cid", cid).putExtra("feeType", "1").putExtra("begin", 0));
		}
		// The intent the detail page started last, which is the reader's.
		return shadowOf(d).getNextStartedActivity();
	}

	/** Signs the server's user in on the app's one cookie session. */
	static void login() {
		RequestParams p = new RequestParams();
		p.put("uname", "13800138000");
		p.put("passwd", "123456");
		// Goes through the shared HttpFetcher, so the session cookie it receives is sent on the
		// reader's later requests; the credentials are those the server accepts.
		HttpFetcher.getInstance().post("http://wap.cmread.com/sso/login", p);
	}

	static String reportsSince(int n) {
		// Joins only the reports logged from index n on; callers read n just before the action
		// they check.
		return String.join("\n", StandInServer.reports.subList(n, StandInServer.reports.size()));
	}

	/** Tip flag 0: the reader asks on the order screen. */
	static Intent askedOrder(ReadActivity r) {
		// getNextStartedActivity consumes the started intent, so each test can call this once per
		// launch.
		Intent asked = shadowOf(r).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), asked.getComponent().getClassName());
		return asked;
	}

	@Test
	public void refusedOrderShowsItsToastAndReportsFailed() throws Exception {
		login();
		// Signed in, with tip flag 0, opening paid chapter 300103 brings up the order screen.
		ReadActivity r = openReader("300103");
		Intent asked = askedOrder(r);
		OrderActivity o = Robolectric.buildActivity(OrderActivity.class, asked).setup().get();
		AppHost.save(o, "i9-order-screen");
		// The title joins book and chapter name; the info text adds the per-chapter price.
		assertEquals("星河剑主 第三章 星落", ((TextView) o.findViewById(R.id.order_dialog_book_title)).getText().toString());
		assertEquals("您将订购\"星河剑主\"的第三章 星落，每章订购均为0.10元，订购后即可阅读。",
				((TextView) o.findViewById(R.id.order_dialog_info)).getText().toString());
		assertEquals(10, o.discountRate);

		// Counted before the click, so reportsSince sees only this order's report.
		int n = StandInServer.reports.size();
		o.findViewById(R.id.order_dialog_order_button).performClick();
		AppHost.run(2);
		assertTrue(o.isFinishing());
		// A refused order finishes with result code 2; a paid one gives 1.
		assertEquals(2, shadowOf(o).getResultCode());
		shadowOf(r).receiveResult(asked, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());
		AppHost.run(2);
		assertTrue(ShadowToast.showedToast("订购失败，请重试"));
		// A failed first order is reported with the generic goods name and code "first".
		assertTrue(reportsSince(n).contains("\"status\":\"failed\",\"goodsName\":\"小说章节付费\",\"code\":\"first\""));
		// The reader holds no text after the refusal: its buffer is empty.
		assertEquals(0, r.pageEngine.getBufLength());
		// The order request for this chapter reached the server even though it was refused.
		assertTrue(StandInServer.requests.contains("GET http://wap.cmread.com/r/p/order.jsp?bid=3001&cid=300103&cm=M3020048"));
	}

	@Test
	public void paidOrderShowsTheChapterAndReportsSuccessWithItsPrice() throws Exception {
		login();
		ReadActivity r = openReader("300103");
		Intent asked = askedOrder(r);
		OrderActivity o = Robolectric.buildActivity(OrderActivity.class, asked).setup().get();
		int n = StandInServer.reports.size();
		// Paid is switched on only after the screen opens, so only the click's order is charged.
		StandInServer.setPaid(true);
		o.findViewById(R.id.order_dialog_order_button).performClick();
		AppHost.run(2);
		assertEquals(1, shadowOf(o).getResultCode());
		shadowOf(r).receiveResult(asked, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());
		AppHost.run(3);
		AppHost.save(r, "i9-ordered-chapter");
		assertEquals("300103", r.chapterCid);
		assertEquals("第三章 星落", ReadActivity.chapterName);
		assertTrue(ReadActivity.pageText.startsWith("第二颗星落在了城南的河滩上。"));
		String reports = reportsSince(n);
		// The success report's goods name joins cm, bid, cid and chapter name with "|", and it
		// carries point 10.
		assertTrue(reports, reports.contains("\"status\":\"success\",\"goodsName\":\"M3020048|3001|300103|第三章 星落\",\"code\":\"first\",\"point\":\"10\""));
		// Once purchased, the next chapter is ordered ahead without asking.
		assertTrue(reports, reports.contains("\"code\":\"autoPre\""));
	}

	@Test
	public void tipFlag2OrdersWithoutAskingAndARefusalReportsFailed() throws Exception {
		login();
		// Tip flag 2 orders straight away without showing the order screen.
		MyApplication.setTipFlag(2);
		int n = StandInServer.reports.size();
		ReadActivity r = openReader("300103");
		// No activity was started: neither order nor login screen.
		assertNull(shadowOf(r).getNextStartedActivity());
		assertTrue(StandInServer.requests.contains("GET http://wap.cmread.com/r/p/order.jsp?bid=3001&cid=300103&cm=M3020048"));
		assertTrue(ShadowToast.showedToast("订购失败，请重试"));
		// An automatic refusal is reported with code "auto" rather than "first".
		assertTrue(reportsSince(n).contains("\"status\":\"failed\",\"goodsName\":\"小说章节付费\",\"code\":\"auto\""));
	}

	@Test
	public void tipFlag1ChargesTheNextChapterAheadAndPagingShowsIt() throws Exception {
		login();
		// Tip flag 1 with paid on: reading free chapter 300102 charges paid chapter 300103 in
		// advance.
		MyApplication.setTipFlag(1);
		StandInServer.setPaid(true);
		int n = StandInServer.reports.size();
		ReadActivity r = openReader("300102");
		assertEquals("300102", r.chapterCid);
		assertNull(shadowOf(r).getNextStartedActivity());
		// The toast says later chapters need payment, and the "autoPre" report shows the advance
		// order.
		assertTrue(ShadowToast.showedToast("本书后续章节需付费后才能阅读"));
		assertTrue(reportsSince(n).contains("\"code\":\"autoPre\""));
		// Counted here, so the last assertion sees only requests made by the jump.
		int requests = StandInServer.requests.size();

		// Jump panel, "next chapter": the ordered chapter comes from the cache.
		r.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// The menu key opens the tool bar; its jump tab opens the panel whose confirm button goes
		// to the next chapter.
		r.toolPopup.getContentView().findViewById(R.id.jump).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
		AppHost.run(1);
		assertEquals("300103", r.chapterCid);
		assertTrue(ReadActivity.pageText.startsWith("第二颗星落在了城南的河滩上。"));
		// No later request names 300103, so the chapter came from the cache filled by the advance
		// order.
		assertFalse(StandInServer.requests.subList(requests, StandInServer.requests.size()).toString().contains("cid=300103"));
	}
}
