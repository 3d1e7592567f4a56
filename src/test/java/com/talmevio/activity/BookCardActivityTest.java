/*
 * Robolectric tests of the catalogue screen, BookCardActivity. It is reached either from a book's
 * detail page, started for a result with request code 8, or built directly from an intent carrying
 * bookBid and shuqian extras. Each test starts the local server, builds the activity and reads its
 * pager pages: the first fragment holds the chapter list (book_list), and when opened from the
 * reader a second holds bookmarks. Choosing a row finishes the card with result code 111 and cid,
 * feeType and begin extras. Tests feed that result back into the detail activity or the reader to
 * check what opens next.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.database.BookDatabase;
import com.talmevio.read.ReadActivity;
import com.talmevio.server.StandInServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookCardActivityTest {

	/**
	 * Runs the full lifecycle through setup and then calls AppHost.run(2) before returning the
	 * activity. The test that must recreate the screen builds its ActivityController inline
	 * instead, because it needs the controller rather than the activity.
	 */
	static BookCardActivity open(Intent intent) throws Exception {
		BookCardActivity card = Robolectric.buildActivity(BookCardActivity.class, intent).setup().get();
		AppHost.run(2);
		return card;
	}

	/** Row view of the list's adapter at position, as the list would show it. */
	static View row(View page, int position) {
		ListView list = (ListView) page.findViewById(R.id.book_list);
		ListAdapter adapter = list.getAdapter();
		// Adds the header count because adapter positions include list headers, so position 0 is
		// always the first chapter. Passing null as convertView makes the adapter build a fresh
		// row each call, and clicks on that row reach the activity, as the tests below rely on.
		return adapter.getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void catalogueFromTheDetailReturnsTheChosenChapterWhichOpensTheReader() throws Exception {
		BookDetailActivity d = BookDetailActivityTest.openDetail();
		d.findViewById(R.id.calailutu).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(d).getNextStartedActivityForResult();
		// The same forResult.intent is later handed back through receiveResult, pairing the card's
		// result with this request.
		assertEquals(8, forResult.requestCode);
		BookCardActivity card = open(forResult.intent);
		AppHost.save(card, "catalogue");
		assertEquals("目录", ((TextView) card.findViewById(R.id.headerTitle)).getText().toString());
		View page = card.findViewById(R.id.vPager);
		// Five rows match the five chapters book 3001 has on the server, shown on the detail page
		// as 共5章.
		assertEquals(5, ((ListView) page.findViewById(R.id.book_list)).getAdapter().getCount());
		TextView third = (TextView) row(page, 2).findViewById(R.id.tv);
		// The row text keeps its leading space, and the assertion compares it exactly.
		assertEquals(" 第三章 星落", third.getText().toString());
		// free chapters carry icon_corner3, paid ones icon_corner4
		TextView first = (TextView) row(page, 0).findViewById(R.id.tv);
		// Index 0 of getCompoundDrawables is the left drawable, which is where the free/paid
		// corner icon is placed.
		assertEquals(R.drawable.icon_corner3, shadowOf(first.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(R.drawable.icon_corner4, shadowOf(third.getCompoundDrawables()[0]).getCreatedFromResId());

		// The third row is cid 300103 with feeType "1". Clicking it finishes the card at once, and
		// begin is 0 for a chapter picked from the list.
		third.performClick();
		assertTrue(card.isFinishing());
		assertEquals(111, shadowOf(card).getResultCode());
		Intent chosen = shadowOf(card).getResultIntent();
		assertEquals("300103", chosen.getStringExtra("cid"));
		assertEquals("1", chosen.getStringExtra("feeType"));
		assertEquals(0, chosen.getIntExtra("begin", -1));

		// Feeding the card's result into the detail makes it start ReadActivity with the chosen
		// cid and feeType plus the book's own bid 3001.
		shadowOf(d).receiveResult(forResult.intent, 111, chosen);
		Intent read = shadowOf(d).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("300103", read.getStringExtra("cid"));
		assertEquals("1", read.getStringExtra("feeType"));
		assertEquals("3001", read.getStringExtra("bid"));
	}

	@Test
	public void aChapterPickedForABookOnTheShelfOpensThatChapterNotTheShelfPosition() throws Exception {
		TestServer.start();
		BookDatabase db = new BookDatabase(RuntimeEnvironment.getApplication());
		// Source 1 puts book 3001 on the shelf at cid 300101, begin 0. The detail's button text
		// 已加书架 confirms the row is seen before the catalogue opens.
		db.insertBook(BookshelfActivityTest.row("book_id", 1, "book_name", "星河剑主", "book_bid", "3001", "book_cid", "300101",
				"book_begin", 0, "book_status", "连载", "book_chapternums", 5, "book_media", 1), 1);
		db.close();
		BookDetailActivity d = BookDetailActivityTest.openDetail();
		assertEquals("已加书架", BookDetailActivityTest.text(d, R.id.addLocaltLibrarybutton));
		d.findViewById(R.id.calailutu).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(d).getNextStartedActivityForResult();
		BookCardActivity card = open(forResult.intent);
		// Row 1 is the second chapter. The reader must therefore show 第二章 夜课, although the shelf
		// row still points at 300101.
		row(card.findViewById(R.id.vPager), 1).findViewById(R.id.tv).performClick();
		shadowOf(d).receiveResult(forResult.intent, 111, shadowOf(card).getResultIntent());
		Robolectric.buildActivity(ReadActivity.class, shadowOf(d).getNextStartedActivity()).setup();
		AppHost.run(3);
		// chapterName and pageText are static fields on ReadActivity, read only after
		// AppHost.run(3) has been called.
		assertEquals("第二章 夜课", ReadActivity.chapterName);
		assertTrue(ReadActivity.pageText.startsWith("此后每夜"));
	}

	@Test
	public void catalogueAsksForTheCountThenTheWholeListAndLaterOnlyTheCount() throws Exception {
		TestServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCardActivity.class)
				.putExtra("bookBid", "3004").putExtra("shuqian", false);
		// Every catalogue request shares this prefix; only pageSize changes between the count
		// request and the full-list request.
		String list = "GET http://wap.cmread.com/r/p/catalogdata.jsp?bid=3004&orderType=asc&page=1&pageSize=";
		// The server starts once per JVM and its request log is shared by all tests, so only the
		// slice added after this index is compared.
		int before = StandInServer.requests.size();
		open(intent);
		// On a first open with nothing cached, the pageSize=2 request yields the count 3. The
		// second request then asks for pageSize=3, the whole catalogue.
		assertEquals(Arrays.asList(list + "2&vt=9", list + "3&vt=9"), StandInServer.requests.subList(before, StandInServer.requests.size()));

		// the cached catalogue shows at once; the server's count is not larger, so no list request
		before = StandInServer.requests.size();
		BookCardActivity again = open(intent);
		// On the second open the server's count is 3 and the cache already holds 3 rows, so only
		// the pageSize=2 request is sent.
		assertEquals(Arrays.asList(list + "2&vt=9"), StandInServer.requests.subList(before, StandInServer.requests.size()));
		assertEquals(3, ((ListView) again.findViewById(R.id.book_list)).getAdapter().getCount());
	}

	@Test
	public void fromTheReaderTheHeaderShowsTheLastChapterAndABookmarkIsChosen() throws Exception {
		TestServer.start();
		BookDatabase db = new BookDatabase(RuntimeEnvironment.getApplication());
		// Two rows for bid 3001 are inserted. Source 1 is the shelf entry at 300102. Source 3 is a
		// bookmark at 300104 whose begin is stored as the string "20" and comes back in the result
		// as the int 20.
		db.insertBook(BookshelfActivityTest.row("book_id", 1, "book_name", "星河剑主", "book_bid", "3001", "book_cid", "300102",
				"book_status", "连载", "book_chapternums", 5, "book_media", 1), 1);
		db.insertBook(BookshelfActivityTest.row("book_id", 1, "book_name", "星河剑主", "book_chaptername", "第四章 白衣",
				"book_bid", "3001", "book_cid", "300104", "book_begin", "20", "book_feetype", "1"), 3);
		db.close();
		// An ActivityController is kept here rather than using open(), so the same screen can be
		// recreated below. shuqian true yields the title 目录书签 and the previous_panel header.
		ActivityController<BookCardActivity> shown = Robolectric.buildActivity(BookCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookCardActivity.class)
				.putExtra("bookid", 1).putExtra("bookname", "星河剑主").putExtra("bookBid", "3001").putExtra("bookCid", "300102")
				.putExtra("bookCbegin", 0).putExtra("shuqian", true).putExtra("feeType", "0")).setup();
		AppHost.run(2);
		BookCardActivity card = shown.get();
		assertEquals("目录书签", ((TextView) card.findViewById(R.id.headerTitle)).getText().toString());
		View header = card.findViewById(R.id.previous_panel);
		assertTrue(header.isShown());
		// bookCid 300102 is the second chapter, so the header names 第二章 夜课.
		assertEquals("第二章 夜课", ((TextView) card.findViewById(R.id.previous_title)).getText().toString());

		AppHost.save(card, "catalogue-reader");
		// a rotation rebuilds the screen and its two pages, which show the same chapters and bookmarks
		shown.recreate();
		AppHost.run(2);
		card = shown.get();
		assertEquals("第二章 夜课", ((TextView) card.findViewById(R.id.previous_title)).getText().toString());
		card.findViewById(R.id.shuliaui2).performClick();
		AppHost.run(1);
		AppHost.save(card, "bookmarks");
		// Switching to the second of two pages puts iLayoutParams' left margin at half the screen
		// width, for example 540 on a 1080-pixel-wide screen.
		assertEquals(card.screenWidth / 2, card.iLayoutParams.leftMargin);
		// Fragment index 1 is the bookmarks page; its rows are read with the same row helper as
		// the chapter list.
		View marks = card.getSupportFragmentManager().getFragments().get(1).getView();
		View mark = row(marks, 0);
		assertEquals("第四章 白衣", ((TextView) mark.findViewById(R.id.name_val)).getText().toString());
		mark.findViewById(R.id.shuqian_item_layout).performClick();
		Intent chosen = shadowOf(card).getResultIntent();
		assertEquals(111, shadowOf(card).getResultCode());
		assertEquals("300104", chosen.getStringExtra("cid"));
		assertEquals(20, chosen.getIntExtra("begin", 0));
		assertEquals("1", chosen.getStringExtra("feeType"));
	}

	@Test
	public void theCatalogueShowsAgainWhenItsPageIsRebuilt() throws Exception {
		TestServer.start();
		BookCardActivity card = open(new Intent(RuntimeEnvironment.getApplication(), BookCardActivity.class).putExtra("bookBid", "3004"));
		// a pager drops the view of a page it moves away from and builds it again on return
		FragmentManager pages = card.getSupportFragmentManager();
		Fragment chapters = pages.getFragments().get(0);
		// commitNow runs each transaction immediately, so the page's view is destroyed and rebuilt
		// before the checks below.
		pages.beginTransaction().detach(chapters).commitNow();
		pages.beginTransaction().attach(chapters).commitNow();
		AppHost.run(2);
		ListView list = (ListView) chapters.getView().findViewById(R.id.book_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The rebuilt list must again be visible and hold the 3 chapters of book 3004, the same
		// count the cached-catalogue test sees.
		assertEquals(3, list.getAdapter().getCount());
	}
}
