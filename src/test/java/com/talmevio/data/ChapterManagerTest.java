/*
 * Runs ChapterManager.refresh against the test server after seeding the shelf with a serial, a
 * finished book and a local file, and after adding one chapter to the serial on the server side.
 * The result is followed through the request log, the chapter file cache, the manager's update
 * flags, the home screen's dot and the shelf's mark, and finally the stored chapter count once the
 * book is opened. The finally block resets the server chapter and the manager's update state,
 * which are reached through static calls and the shared manager instance.
 */
package com.talmevio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.activity.BookshelfActivity;
import com.talmevio.activity.MainActivity;
import com.talmevio.activity.StartActivity;
import com.talmevio.database.BookDatabase;
import com.talmevio.read.FileDataCache;
import com.talmevio.server.StandInServer;
import com.talmevio.tools.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterManagerTest {

	/**
	 * Builds a shelf row keyed by the book_ column names; every row made here starts at position
	 * "0" with media 1.
	 */
	static ContentValues row(int id, String name, String bid, String cid, String cm, String status, int count) {
		ContentValues cv = new ContentValues();
		cv.put("book_id", id);
		cv.put("book_name", name);
		cv.put("book_bid", bid);
		cv.put("book_cid", cid);
		cv.put("book_cm", cm);
		cv.put("book_begin", "0");
		cv.put("book_status", status);
		cv.put("book_chapternums", count);
		cv.put("book_media", 1);
		return cv;
	}

	/**
	 * Searches depth-first for a shown title view with the given text and returns its parent: the
	 * shelf cell that holds that book's icon and mark.
	 */
	static View cell(View root, String title) {
		if (root.getId() == R.id.normal_title_txt && root.isShown() && title.equals(((TextView) root).getText().toString()))
			return (View) root.getParent();
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = cell(((ViewGroup) root).getChildAt(i), title);
			if (v != null) return v;
		}
		return null;
	}

	@Test
	public void refreshMarksTheChapterTheServerGainedAndPrefetchesShelfChapters() throws Exception {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(3);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		AppHost.run(1);
		// 星河剑主 (3001, a serial of 5 chapters, at 300101) on the shelf, as the server's shelf list puts it on a first run
		BookDatabase db = new BookDatabase(home);
		db.insertBook(row(1, "星河剑主", "3001", "300101", "M3020048", "连载", 5), 1);
		db.insertBook(row(702, "九州异闻录", "3002", "300201", "M3020048", "完结", 2), 1);
		String path = new File(home.getFilesDir(), "旧书.txt").getPath();
		db.insertBook(row(703, "旧书", path, "0", "local", null, 0), 1);
		// Deleting the first chapter's cache file lets the later cache check show that refresh
		// fetched it again.
		new File(StoragePaths.getDataDir(home) + "3001_300101").delete();
		ChapterManager manager = ChapterManager.getInstance(home);
		try {
			StandInServer.addChapter("3001", "300106", "第六章 新章", "林照走进了星河。");
			manager.refresh();
			AppHost.run(3);

			String sent = StandInServer.requests.toString();
			// Only the serial is queried; the finished 3002 and the local book, whose bid is a
			// file path, send no catalogue request.
			assertTrue(sent.contains("catalogdata.jsp?bid=3001&orderType=asc&page=1&pageSize=2"));
			assertFalse(sent.contains("catalogdata.jsp?bid=3002&"));
			assertFalse(sent, sent.contains("bid=" + path));
			assertNotNull(new FileDataCache(home).getCachedValue("3001", "300101"));
			assertTrue(manager.isChapterUpdated(1, "3001"));
			assertEquals(5, manager.getNewChapterCount("3001"));

			// A fresh home screen, built without an intent, already shows the new-chapter dot.
			MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertEquals(View.VISIBLE, again.findViewById(R.id.point).getVisibility());
			AppHost.save(again, "home-new-chapter-dot");

			home.findViewById(R.id.history_button).performClick();
			BookshelfActivity shelf = Robolectric.buildActivity(BookshelfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			AppHost.run(1);
			View book = cell(shelf.getWindow().getDecorView(), "星河剑主");
			assertEquals(View.VISIBLE, book.findViewById(R.id.normal_mark_img).getVisibility());
			AppHost.save(shelf, "shelf-new-chapter-mark");
			// reading the book takes the new count in
			book.findViewById(R.id.normal_icon_img).performClick();
			assertFalse(manager.isChapterUpdated(1, "3001"));
			Cursor saved = db.findBook(1);
			assertTrue(saved.moveToFirst());
			// Column 11 of the stored row reads 6 after opening, one more than the 5 the row was
			// inserted with.
			assertEquals(6, saved.getInt(11));
			saved.close();
		} finally {
			StandInServer.addChapter("3001", "300106", null, null);
			manager.applyChapterUpdate("3001");
			db.close();
		}
	}
}
