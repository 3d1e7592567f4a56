/*
 * Drives ReadActivity end to end through Robolectric with native graphics. The tests cover opening
 * book 3001 from its detail page, turning pages by touch, the tool bar's style, preference,
 * bookmark and jump panels, and saving the position to the shelf database on Back. openFromDetail
 * starts the test server and follows the real detail-page launch. touch and swipe send events to
 * whichever page view exists, and tab opens the tool bar by a centre tap before clicking a tab and
 * returning the panel's popup. differs counts screen pixels that differ from a page bitmap on a
 * three-pixel grid. Statics kept across activity instances are reset after each test.
 */
package com.talmevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.talmevio.AppHost;
import com.talmevio.PhoneDownloads;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.activity.BookCardActivity;
import com.talmevio.activity.BookDetailActivity;
import com.talmevio.activity.TypefacesDownloadActivity;
import com.talmevio.data.BookshelfManager;
import com.talmevio.database.BookDatabase;
import com.talmevio.download.FontDownloader;
import com.talmevio.tools.FileNames;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {

	@After
	public void resetStatics() {
		// readMode and bgColor are statics that outlive the activity, so a value set in one test
		// would carry into the next.
		BookshelfManager.readMode = 2;
		ReadActivity.bgColor = ReadActivity.bgColors[0];
	}

	/** Book 1 of the server's data as a home tab opens its detail page, then its start-read button. */
	static ReadActivity openFromDetail() throws Exception {
		TestServer.start();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookid", 1)
				.putExtra("name", "星河剑主").putExtra("bid", "3001").putExtra("cid", "300101").putExtra("cm", "M3020048")
				.putExtra("status", "连载").putExtra("chapter_count", 5).putExtra("media", 1);
		BookDetailActivity d = Robolectric.buildActivity(BookDetailActivity.class, in).setup().get();
		// One AppHost.run lets the detail page load before its start button is clicked.
		AppHost.run(1);
		d.findViewById(R.id.startRead).performClick();
		ReadActivity r = Robolectric.buildActivity(ReadActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		AppHost.run(3);
		return r;
	}

	static void touch(ReadActivity r, int action, int x, int y) {
		// curlView is used when it exists; otherwise the slide view handles touches.
		View v = r.curlView != null ? r.curlView : r.slideView;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger drawn across the page from fromX to toX, low on the page; then the turn runs out. */
	static void swipe(ReadActivity r, int fromX, int toX) throws Exception {
		// Only the horizontal direction decides the turn: right to left goes forward and left to
		// right goes back; the small rise in y keeps the finger low on the page.
		touch(r, MotionEvent.ACTION_DOWN, fromX, 400);
		touch(r, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 390);
		touch(r, MotionEvent.ACTION_MOVE, toX, 380);
		touch(r, MotionEvent.ACTION_UP, toX, 380);
		// AppHost.run(2) lets the turn finish before the caller asserts.
		AppHost.run(2);
	}

	/** A tap in the middle of the page opens the tool bar; returns the chosen tab's panel. */
	static View tab(ReadActivity r, int tabId) {
		// The centre tap toggles the tool bar, so it is skipped when the menu is already open.
		if (!r.menuOpen) {
			touch(r, MotionEvent.ACTION_DOWN, r.screenWidth / 2, r.readHeight / 2);
			touch(r, MotionEvent.ACTION_UP, r.screenWidth / 2, r.readHeight / 2);
		}
		r.toolPopup.getContentView().findViewById(tabId).performClick();
		// The clicked tab shows its panel as the newest popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** How many sample points of the screen differ from a page picture. */
	static int differs(ReadActivity r, Bitmap page) {
		View root = r.getWindow().getDecorView();
		// The decor view is drawn into RGB_565, the format the compared page bitmaps also use.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
		root.draw(new Canvas(shot));
		int n = 0;
		// Samples every third pixel over the reading area; a width of 320 gives 107 columns (0, 3,
		// ..., 318).
		for (int y = 0; y < r.readHeight; y += 3) {
			for (int x = 0; x < r.screenWidth; x += 3) {
				if (shot.getPixel(x, y) != page.getPixel(x, y)) n++;
			}
		}
		return n;
	}

	/** How many sample points of the screen differ from the engine's current page, drawn afresh. */
	static int differsFromCurrentPage(ReadActivity r) {
		Bitmap page = Bitmap.createBitmap(r.screenWidth, r.screenHeight, Bitmap.Config.RGB_565);
		// drawPage paints the engine's current page, so a result of 0 means the screen matches it.
		r.pageEngine.drawPage(new Canvas(page));
		return differs(r, page);
	}

	@Test
	public void chapterFromTheDetailPageTurnsAcrossChapterEndsBothWays() throws Exception {
		ReadActivity r = openFromDetail();
		// Start reading opens chapter 300101 at its first page.
		assertTrue(ReadActivity.pageText.startsWith("边城的风总是带着沙。林照背着柴走过城门时"));
		assertEquals("第一章 断剑", ReadActivity.chapterName);
		AppHost.save(r, "read-page");
		swipe(r, 20, 300);
		// A backward swipe on the first page of the first chapter only shows the first-page toast.
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());

		swipe(r, 300, 60);
		// chapterBegin is the second page's start offset in the chapter; the test keeps it to
		// check the returns below.
		int second = r.chapterBegin;
		assertTrue(second > 0);
		assertTrue(ReadActivity.pageText.startsWith("林照吓得松了手"));
		AppHost.save(r, "read-page-turned");
		// the curl has run out: the screen shows the new page (back), not the old one (front)
		assertTrue(differs(r, r.backBitmap) < differs(r, r.frontBitmap));

		// past the chapter's end: chapter 2 (fetched ahead into the file cache) from its start
		swipe(r, 300, 60);
		// A forward swipe from the second page crosses into 300102, so chapter 300101 has two
		// pages at this size.
		assertEquals("300102", r.chapterCid);
		assertEquals(0, r.chapterBegin);
		assertTrue(ReadActivity.pageText.startsWith("此后每夜"));
		AppHost.save(r, "read-next-chapter");

		// back over the chapter's start, after the bump at the first page: the last page of
		// chapter 1 again, on the screen too
		swipe(r, 20, 300);
		// Going back lands on 300101 at the saved second-page offset, its last page, not its
		// first.
		assertEquals("300101", r.chapterCid);
		assertEquals(second, r.chapterBegin);
		assertTrue(ReadActivity.pageText.startsWith("林照吓得松了手"));
		// The screen matches that page drawn afresh, so the curl ended on the new page.
		assertEquals(0, differsFromCurrentPage(r));

		// the volume keys go on to the system; Back is the reader's
		assertFalse(r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// back without a shelf row offers to add the book; yes puts it there at this page
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back does not finish at once while the add-to-shelf dialog is open.
		assertFalse(r.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		assertTrue(r.isFinishing());
		BookDatabase db = new BookDatabase(r);
		android.database.Cursor row = db.findBook(1);
		assertTrue(row.moveToFirst());
		// In the shelf row, column 6 holds the chapter id and column 8 the page offset.
		assertEquals("300101", row.getString(6));
		assertEquals(second, row.getInt(8));
		row.close();
		db.close();

		// opened again with the chapter still in memory: the first page drawn is the saved one
		ReadActivity again = Robolectric.buildActivity(ReadActivity.class, r.getIntent()).setup().get();
		// The new activity's first page uses the offset saved on the way out.
		assertEquals(second, again.chapterBegin);
		assertTrue(ReadActivity.pageText.startsWith("林照吓得松了手"));
	}

	@Test
	public void toolBarSetsFontSizeNightPageModeAndTypeface() throws Exception {
		// a font fetched by the downloader before (font slot 1), stored under the FileNames name
		TestServer.start();
		String url = "http://font.bookapp.example/font/1.ttf";
		Context app = RuntimeEnvironment.getApplication();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
				.setDestinationInExternalPublicDir("/mbreader/font/", FileNames.toFileName(url) + ".ttf");
		long id = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// Marks the queued download complete, so the font counts as downloaded.
		PhoneDownloads.complete(request);
		new FontDownloader(app).saveDownloadLog(-1, url, id);

		ReadActivity r = openFromDetail();
		SharedPreferences prefs = r.getSharedPreferences("xiaoshuo", 0);
		// Line count at the default size, compared after the font grows.
		int lines = r.pageEngine.pageLines.size();
		View size = tab(r, R.id.style);
		((SeekBar) size.findViewById(R.id.seekBar1)).setProgress(15);
		// Seek-bar progress 15 is stored as size 30.
		assertEquals(30, prefs.getInt("size", 0));
		// A larger font fits fewer lines on the page.
		assertTrue(r.pageEngine.pageLines.size() < lines);
		// before any turn, the screen shows the new layout
		assertEquals(0, differsFromCurrentPage(r));
		size.findViewById(R.id.font_btnC).performClick();
		// The C layout button stores layout 2.
		assertEquals(2, prefs.getInt("paiban", -1));
		size.findViewById(R.id.bg3).performClick();
		assertEquals(2, prefs.getInt("read_bg", 0));
		// The page's corner pixel must be close to background colour 2; the check allows a summed
		// channel difference below 24 rather than exact equality.
		int px = r.frontBitmap.getPixel(1, 1), bg = ReadActivity.bgColors[2];
		assertTrue(Math.abs(Color.red(px) - Color.red(bg)) + Math.abs(Color.green(px) - Color.green(bg)) + Math.abs(Color.blue(px) - Color.blue(bg)) < 24);

		View pref = tab(r, R.id.preferences);
		int day = r.frontBitmap.getPixel(1, 1);
		((SeekBar) pref.findViewById(R.id.seekBar2)).setProgress(3);
		// Brightness progress 3 sets the window brightness to 0.3.
		assertEquals(0.3f, r.getWindow().getAttributes().screenBrightness, 0.001f);
		pref.findViewById(R.id.night_switch).performClick();
		assertTrue(prefs.getBoolean("night", false));
		// Night mode repaints the page, so the corner pixel changes.
		assertTrue(day != r.frontBitmap.getPixel(1, 1));
		AppHost.save(r, "read-night-font30");

		pref.findViewById(R.id.typeColor2).performClick();
		assertEquals(1, prefs.getInt("typeface", 0));
		pref.findViewById(R.id.typeColor3).performClick();
		// The third typeface is not set directly; it opens the typeface download screen.
		assertEquals(TypefacesDownloadActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

		pref.findViewById(R.id.style2).performClick();
		assertEquals(1, prefs.getInt("readFangshi", 0));
		// Switching to slide mode creates slideView, which touch then uses.
		assertNotNull(r.slideView);
		tab(r, R.id.preferences);
		// The preferences tab click and the menu key come before the swipe, which then turns a
		// page in slide mode.
		r.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		int begin = r.chapterBegin;
		swipe(r, 300, 60);
		assertTrue(r.chapterBegin > begin);
		AppHost.save(r, "read-night-font30-turned");
	}

	@Test
	public void bookmarkAddedListedAndOpenedWhereItWasSet() throws Exception {
		ReadActivity r = openFromDetail();
		swipe(r, 300, 60);
		int begin = r.chapterBegin;
		tab(r, R.id.style);
		View bar = r.topPopup.getContentView();
		bar.findViewById(R.id.bookmarkAdd).performClick();
		// The first add shows the success toast and a repeat shows the already-exists toast, so a
		// bookmark at the same place is not added twice.
		assertEquals("书签添加成功！！", ShadowToast.getTextOfLatestToast());
		bar.findViewById(R.id.bookmarkAdd).performClick();
		assertEquals("书签已经存在！！", ShadowToast.getTextOfLatestToast());

		tab(r, R.id.bookmarks);
		ShadowActivity.IntentForResult marks = shadowOf(r).getNextStartedActivityForResult();
		// The bookmarks tab starts the card screen for a result with request code 7.
		assertEquals(7, marks.requestCode);
		BookCardActivity card = Robolectric.buildActivity(BookCardActivity.class, marks.intent).setup().get();
		AppHost.run(2);
		card.findViewById(R.id.shuliaui2).performClick();
		AppHost.run(1);
		AppHost.save(card, "read-bookmark-listed");
		card.findViewById(R.id.shuqian_item_layout).performClick();
		// Opening a bookmark finishes the card screen with result code 111.
		assertEquals(111, shadowOf(card).getResultCode());

		// the reader has moved on to the next chapter; the bookmark brings it back
		swipe(r, 300, 60);
		assertEquals("300102", r.chapterCid);
		// Delivered only after the reader has moved to the next chapter, so the jump back is
		// visible.
		shadowOf(r).receiveResult(marks.intent, 111, shadowOf(card).getResultIntent());
		AppHost.run(2);
		assertEquals("300101", r.chapterCid);
		// The bookmark restores both the chapter and the page offset where it was set.
		assertEquals(begin, r.chapterBegin);
		assertTrue(ReadActivity.pageText.startsWith("林照吓得松了手"));

		// a chapter picked in the catalogue opens at its start
		BookCardActivity catalogue = Robolectric.buildActivity(BookCardActivity.class, marks.intent).setup().get();
		AppHost.run(2);
		ListView list = (ListView) catalogue.findViewById(R.id.vPager).findViewById(R.id.book_list);
		// Builds the list row for the second chapter, counting header views, and clicks its text.
		list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list).findViewById(R.id.tv).performClick();
		shadowOf(r).receiveResult(marks.intent, 111, shadowOf(catalogue).getResultIntent());
		AppHost.run(2);
		// A catalogue pick opens the chapter at offset 0.
		assertEquals(0, r.chapterBegin);
		assertTrue(ReadActivity.pageText.startsWith("此后每夜"));
	}

	@Test
	public void jumpPanelMovesByPercentAndBackSavesTheShelfPosition() throws Exception {
		TestServer.start();
		BookDatabase db = new BookDatabase(RuntimeEnvironment.getApplication());
		android.content.ContentValues row = new android.content.ContentValues();
		row.put("book_id", 1);
		row.put("book_name", "星河剑主");
		row.put("book_bid", "3001");
		row.put("book_cid", "300101");
		row.put("book_cm", "M3020048");
		row.put("book_begin", 0);
		row.put("book_media", 1);
		// A shelf row for book 1 already exists, so Back saves the position without the
		// add-to-shelf dialog.
		db.insertBook(row, 1);
		ReadActivity r = openFromDetail();
		View jump = tab(r, R.id.jump);
		SeekBar percent = (SeekBar) jump.findViewById(R.id.readProgress);
		// At 100 percent the page runs to the chapter's end: the buffer's end equals its length.
		percent.setProgress(100);
		assertTrue(r.chapterBegin > 0);
		assertTrue(r.pageEngine.pageLines.size() > 0);
		assertEquals(r.pageEngine.getBufLength(), r.pageEngine.getBufEnd());
		percent.setProgress(0);
		assertEquals(0, r.chapterBegin);
		// Confirm moves to the next chapter and cancel returns to the previous one.
		jump.findViewById(R.id.confirm).performClick();
		AppHost.run(1);
		assertEquals("300102", r.chapterCid);
		jump.findViewById(R.id.cancel).performClick();
		AppHost.run(1);
		assertEquals("300101", r.chapterCid);

		// The menu key comes before the swipe, which then turns to a later page.
		r.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		swipe(r, 300, 60);
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(r.isFinishing());
		android.database.Cursor saved = db.findBook(1);
		assertTrue(saved.moveToFirst());
		// Back wrote the reader's current offset into column 8 of the existing shelf row.
		assertEquals(r.chapterBegin, saved.getInt(8));
		saved.close();
		db.close();
	}
}
