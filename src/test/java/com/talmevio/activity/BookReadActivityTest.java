/*
 * Robolectric tests of the web reader, BookReadActivity, for book 4. read() starts it with a
 * bookurl and checks that the web view loaded it. It draws the view once so the loading layout
 * hides, then makes the web client follow LINK, a URL with a cm= parameter. Pressing back then
 * differs by shelf state: a book not on the shelf gets a dialog offering to add it. For a book on
 * the shelf, its stored book_url is replaced by the followed link.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.database.BookDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReadActivityTest {

	/**
	 * URL and LINK differ in cid (300401 versus 300402) and in LINK's cm parameter, so book_url
	 * shows which one was kept.
	 */
	static final String URL = "http://wap.cmread.com/iread/wml/l/readbook.jsp?bid=3004&cid=300401";
	static final String LINK = "http://wap.cmread.com/iread/wml/l/readbook.jsp?bid=3004&cid=300402&cm=M3020048";

	/** The web reader started with its extras; a link with cm= is followed in its web view. */
	static BookReadActivity read() throws Exception {
		TestServer.start();
		BookReadActivity r = Robolectric.buildActivity(BookReadActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BookReadActivity.class).putExtra("bookid", 4).putExtra("name", "长安夜行").putExtra("owner", "李三更")
				.putExtra("bookurl", URL)).setup().get();
		WebView web = (WebView) r.findViewById(R.id.webView_id);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertEquals("长安夜行", ((TextView) r.findViewById(R.id.headerTitle)).getText().toString());
		AppHost.save(r, "webread");
		// Robolectric's WebView has no renderer (0x0); a device's draws once the page is in
		web.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		// Drawing into a 1x1 bitmap is enough; after it, loadingLayout must be INVISIBLE rather
		// than GONE.
		assertEquals(View.INVISIBLE, r.findViewById(R.id.loadingLayout).getVisibility());
		// The client returns true and loads the link itself, so the web view's last loaded URL
		// becomes LINK.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LINK));
		assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
		return r;
	}

	@Test
	public void backOffersTheShelfForABookNotOnIt() throws Exception {
		BookReadActivity r = read();
		r.findViewById(R.id.back).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("是否将本书加入书架？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
		// Cancel closes the dialog and still finishes the reader.
		ask.findViewById(R.id.cancelBtn).performClick();
		assertFalse(ask.isShowing());
		assertTrue(r.isFinishing());
	}

	@Test
	public void backSavesTheKeptLinkOfABookOnTheShelf() throws Exception {
		TestServer.start();
		BookDatabase db = new BookDatabase(RuntimeEnvironment.getApplication());
		// book_url starts as URL. After back it must hold LINK, the last link followed in the web
		// view.
		db.insertBook(BookshelfActivityTest.row("book_id", 4, "book_name", "长安夜行", "book_url", URL, "book_media", 1), 1);
		db.close();
		BookReadActivity r = read();
		r.findViewById(R.id.back).performClick();
		assertTrue(r.isFinishing());
		db = new BookDatabase(r);
		Cursor row = db.findBook(4);
		assertEquals(LINK, row.getString(row.getColumnIndex("book_url")));
		row.close();
		db.close();
	}
}
