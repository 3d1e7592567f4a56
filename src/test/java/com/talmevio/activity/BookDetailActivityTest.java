/*
 * Robolectric tests of the book detail screen. openDetail walks the app as a user does: splash,
 * home, then banner clicks until one starts a detail for bookid 1. open builds a detail directly
 * from an intent, such as one made by extras for books the home screen does not always show. Tests
 * check texts filled from the server's data, follow the buttons that start other activities
 * (share, author search, reader, player, related books), and check the shelf button against
 * BookDatabase. The catalogue and comments tests reuse these helpers.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.database.BookDatabase;
import com.talmevio.read.ReadActivity;
import com.talmevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDetailActivityTest {

	/** Splash → home → the banner of the server's book 1 (星河剑主), as a user opens its detail. */
	static BookDetailActivity openDetail() throws Exception {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(5);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		AppHost.run(3);
		Intent detail = null;
		// Each pass clicks the next banner. The loop stops only once a started detail intent
		// carries bookid 1, skipping banners for other books or banners that start nothing.
		for (int i = 0; detail == null || detail.getIntExtra("bookid", 0) != 1; i++) {
			home.adPager.getChildAt(i).findViewById(R.id.img_banner).performClick();
			detail = shadowOf(home).getNextStartedActivity();
		}
		return open(detail);
	}

	static BookDetailActivity open(Intent detail) throws Exception {
		BookDetailActivity d = Robolectric.buildActivity(BookDetailActivity.class, detail).setup().get();
		AppHost.run(3);
		return d;
	}

	/** The extras a book row sends, for a book the home screen does not always show. */
	static Intent extras(int bookid, String name, String bid, String cid, int media) {
		// cid may be null, which the shelf test uses. media 2 gives the audio layout with the
		// announcer's name, while media 1 is a text book.
		return new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookid", bookid)
				.putExtra("name", name).putExtra("owner", "作者").putExtra("bid", bid).putExtra("cid", cid)
				.putExtra("cm", "M3020048").putExtra("status", "完结").putExtra("media", media).putExtra("announcer", "单田芳");
	}

	static String text(BookDetailActivity d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheServersBookAndARelatedBookOpensFromThePager() throws Exception {
		BookDetailActivity d = openDetail();
		AppHost.save(d, "detail");
		// A gone loading layout and a shown content layout mean the detail's data has been filled
		// in. Values such as 98210 clicks and 86万字 come from the server's data for book 3001.
		assertEquals(View.GONE, d.findViewById(R.id.detailLoadingLayout).getVisibility());
		assertTrue(d.findViewById(R.id.contentLayout).isShown());
		assertEquals("星河剑主", text(d, R.id.bookTitle));
		assertEquals("状态：连载", text(d, R.id.zhangshutext));
		assertEquals("点击：98210", text(d, R.id.statusText));
		assertEquals("字数：86万字 共5章", text(d, R.id.updatetext));
		assertEquals("来源：云阅文学", text(d, R.id.calatext));
		assertTrue(text(d, R.id.allgengxin).startsWith("边城少年林照"));
		assertNotNull(((ImageView) d.findViewById(R.id.bookCover)).getDrawable());
		// TestServer points the JVM's HTTP proxy at the local server, so the cover fetch appears
		// in its request log.
		assertTrue(StandInServer.requests.contains("GET http://img.bookapp.example/cover/1.png"));

		TextView intro = (TextView) d.findViewById(R.id.allgengxin);
		d.findViewById(R.id.introduceTitle).performClick();
		// Each click on introduceTitle toggles the intro between 100 lines and 3 lines.
		assertEquals(100, intro.getMaxLines());
		d.findViewById(R.id.introduceTitle).performClick();
		assertEquals(3, intro.getMaxLines());

		// six books of the same group: two pages of three; the third of the first page opens
		assertEquals(2, d.pagerAdapter.getCount());
		d.findViewById(R.id.bookContentScroll).scrollTo(0, 1000);
		AppHost.save(d, "detail-related");
		// Pager pages are tagged with their index as a string. On page "0", the third slot holds
		// book 4, 长安夜行.
		View page = d.findViewById(R.id.detailicons).findViewWithTag("0");
		assertEquals("长安夜行", ((TextView) page.findViewById(R.id.home_head_lv_section_view_topic3)).getText().toString());
		page.findViewById(R.id.home_headpagernor_iv_img3).performClick();
		Intent other = shadowOf(d).getNextStartedActivity();
		assertEquals(4, other.getIntExtra("bookid", 0));
		// Starting a related book's detail also finishes the current one.
		assertTrue(d.isFinishing());
		BookDetailActivity d4 = open(other);
		assertEquals("状态：完结", text(d4, R.id.zhangshutext));
	}

	@Test
	public void shelfButtonAddsTheBookToTheBookshelfAndRemovesIt() throws Exception {
		BookDetailActivity d1 = openDetail();
		// Book 4 is opened through the related pager, so it starts off the shelf and its button
		// reads 加入书架.
		d1.findViewById(R.id.detailicons).findViewWithTag("0").findViewById(R.id.home_headpagernor_iv_img3).performClick();
		BookDetailActivity d = open(shadowOf(d1).getNextStartedActivity());
		TextView button = (TextView) d.findViewById(R.id.addLocaltLibrarybutton);
		assertEquals("加入书架", button.getText().toString());
		button.performClick();
		assertEquals("已加书架", button.getText().toString());
		// A fresh home and shelf are built to show that the added book appears in the first shelf
		// fragment.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.history_button).performClick();
		BookshelfActivity shelf = Robolectric.buildActivity(BookshelfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		AppHost.run(1);
		assertNotNull(BookshelfActivityTest.find(shelf.bookshelfFragments.get(0).getView(), R.id.normal_title_txt, "长安夜行"));

		button.performClick();
		assertEquals("加入书架", button.getText().toString());
		BookDatabase db = new BookDatabase(d);
		// After the second click, findBook(4) returns null, meaning no row is left for the book.
		assertNull(db.findBook(4));
		db.close();
	}

	@Test
	public void shelfAddIsSkippedForABookWithoutCid() throws Exception {
		TestServer.start();
		// A null cid leaves the button text and the database unchanged when the button is clicked.
		BookDetailActivity d = open(extras(2, "九州异闻录", "3002", null, 1));
		TextView button = (TextView) d.findViewById(R.id.addLocaltLibrarybutton);
		assertEquals("加入书架", button.getText().toString());
		button.performClick();
		assertEquals("加入书架", button.getText().toString());
		BookDatabase db = new BookDatabase(d);
		assertNull(db.findBook(2));
		db.close();
	}

	@Test
	public void shareAuthorAndStartReading() throws Exception {
		BookDetailActivity d = openDetail();
		d.findViewById(R.id.sharebuttont).performClick();
		Intent share = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在" + d.getString(R.string.app_name) + "中搜到一本好书《星河剑主》"));

		d.findViewById(R.id.bookAuthor).performClick();
		Intent search = shadowOf(d).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		// The author 云中客 becomes the searchWord with searchType 2; in the request it appears as
		// UTF-8 percent escapes.
		assertEquals("云中客", search.getStringExtra("searchWord"));
		assertEquals(2, search.getIntExtra("searchType", 0));
		Robolectric.buildActivity(SearchResultActivity.class, search).setup();
		AppHost.run(2);
		assertTrue(StandInServer.requests.toString().contains("method=search&word=%E4%BA%91%E4%B8%AD%E5%AE%A2&index=0&count=30&result=1&type=2"));

		d.findViewById(R.id.startRead).performClick();
		Intent read = shadowOf(d).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		// Start reading sends cid 300101 and feeType "0" with bid 3001.
		assertEquals("300101", read.getStringExtra("cid"));
		assertEquals("3001", read.getStringExtra("bid"));
		assertEquals("0", read.getStringExtra("feeType"));
	}

	@Test
	public void anAudioBookShowsItsNarratorAndStartsThePlayer() throws Exception {
		TestServer.start();
		BookDetailActivity d = open(extras(16, "三国评话", "3016", "301601", 2));
		// For media 2 the status line shows the announcer and the count line shows 集数 instead of
		// chapter text.
		assertEquals("播音：单田芳", text(d, R.id.zhangshutext));
		assertEquals("集数：4", text(d, R.id.updatetext));
		d.findViewById(R.id.startRead).performClick();
		Intent listen = shadowOf(d).getNextStartedActivity();
		assertEquals(ListenBookActivity.class.getName(), listen.getComponent().getClassName());
		assertEquals(16, listen.getIntExtra("bookid", 0));
		assertEquals("三国评话", listen.getStringExtra("bookname"));
	}
}
