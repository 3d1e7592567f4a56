/*
 * Exercises the home screen's search box and everything it leads to, starting each test from a
 * fresh splash hand-off against the local TestServer. Private helpers find the next started
 * intent, check its target class, build the activity from it, and reach into result fragments for
 * their list rows. Keyword, web-page, author and ISBN searches are covered, along with a rotation
 * of each result screen and an ISBN answer that arrives while its screen is stopped. A synthetic
 * camera frame is fed to the scanner in both barcode and QR modes. The remaining tests cover the
 * voice dialog's result, the popup menu entries, and the ad wall button with its credit broadcast.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.mellelor.zxing.CaptureActivity;
import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.database.BookDatabase;
import com.talmevio.fragment.BookInfoFragment;
import com.talmevio.fragment.WebFragment;
import com.talmevio.read.ReadActivity;
import com.talmevio.signing.Signer;
import com.talmevio.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** The home screen's search box and buttons, the two result screens, the scanner, voice, the menu and the ad wall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

	/**
	 * Advancing the main looper by 4100 ms lets the splash screen's delayed start of MainActivity
	 * run, and next then checks that the splash started the home screen.
	 */
	private static MainActivity home() {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		return next(splash, MainActivity.class);
	}

	/**
	 * This fails fast when the screen that was started is not the one expected, then builds and
	 * sets up the target from the very intent that was sent.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static SearchResultActivity search(MainActivity home, String word) throws Exception {
		return shown(home, word).get();
	}

	/**
	 * The controller is returned, rather than the activity, so callers can recreate the result
	 * screen and look at its new instance.
	 */
	private static ActivityController<SearchResultActivity> shown(MainActivity home, String word) throws Exception {
		home.searchInput.setText(word);
		home.findViewById(R.id.search_button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<SearchResultActivity> result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
		AppHost.run(2);
		return result;
	}

	private static ListView list(SearchResultActivity result, int container) {
		// The container id picks the fragment, either the book tab or the audio tab, whose
		// book_list is wanted.
		return (ListView) result.getSupportFragmentManager().findFragmentById(container).getView().findViewById(R.id.book_list);
	}

	private static View row(ListView list, int i) {
		// Rows come from the wrapped adapter, so i counts data items only, skipping the XListView
		// header and footer. Each call inflates a fresh row because convertView is null.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	private static String title(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.normal_title_txt)).getText().toString();
	}

	@Test
	public void keywordListsBothTabsPagesOnAndOpensRows() throws Exception {
		MainActivity home = home();
		// With an empty box the search button shows a toast and starts nothing.
		home.findViewById(R.id.search_button).performClick();
		assertEquals("搜索内容为空！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		SearchResultActivity result = search(home, "夜");
		ListView books = list(result, R.id.fragment_book);
		ListView audio = list(result, R.id.mulu_layout);
		AppHost.save(result, "search-keyword");
		// The first page of results holds 30 books, while the audio tab holds a single match.
		assertEquals(30, ((HeaderViewListAdapter) books.getAdapter()).getWrappedAdapter().getCount());
		assertEquals("长安夜行", title(books, 0));
		assertEquals(1, ((HeaderViewListAdapter) audio.getAdapter()).getWrappedAdapter().getCount());
		assertEquals("江湖夜话·卷三十", title(audio, 0));
		result.findViewById(R.id.search_result_textview2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the second tab moves the indicator's left margin to half the screen width.
		assertEquals(result.screenWidth / 2, result.indicatorParams.leftMargin);

		// pull-up: the footer loads page 1 (two books, in the server's order); a short page ends paging
		View footer = books.getAdapter().getView(books.getAdapter().getCount() - 1, null, books);
		footer.performClick();
		AppHost.run(4);
		assertEquals(32, ((HeaderViewListAdapter) books.getAdapter()).getWrappedAdapter().getCount());
		assertEquals("江湖夜话·卷二十九", title(books, 30));
		assertEquals("江湖夜话·卷三十", title(books, 31));
		// The next page held only two books, so paging ends. performClick returning false shows
		// the footer no longer has a click listener.
		assertFalse(footer.performClick());

		// the rows: the read button, the row itself, the listen button; the "all search" header
		row(books, 0).findViewById(R.id.book_action2).performClick();
		assertEquals(ReadActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		row(books, 0).findViewById(R.id.book_icon_container).performClick();
		// Tapping the cover opens the book's detail with the book's id, 4 for the first result.
		assertEquals(4, shadowOf(result).getNextStartedActivity().getIntExtra("bookid", 0));
		row(audio, 0).findViewById(R.id.book_action2).performClick();
		assertEquals(ListenBookActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		books.getAdapter().getView(0, null, books).findViewById(R.id.imageButton_goto_search_header).performClick();
		// The header's all-search button opens a web page whose address carries the search word,
		// URL-encoded as UTF-8.
		assertTrue(next(result, WebUrlActivity.class).getIntent().getStringExtra("url").endsWith("search.html?word=%E5%A4%9C"));
		// the list given its adapter again keeps one header
		((XListView) books).setAdapter(((HeaderViewListAdapter) books.getAdapter()).getWrappedAdapter());
		assertEquals(1, books.getHeaderViewsCount());
	}

	@Test
	public void keywordOfAWebPageShowsThePage() throws Exception {
		ActivityController<SearchResultActivity> result = shown(home(), "帮助");
		// This keyword leads the result screen to put a WebFragment in the book container instead
		// of a list.
		assertTrue(result.get().getSupportFragmentManager().findFragmentById(R.id.fragment_book) instanceof WebFragment);
		// a rotation rebuilds the screen with its pages
		result.recreate();
		AppHost.run(2);
		assertTrue(result.get().getSupportFragmentManager().findFragmentById(R.id.fragment_book) instanceof WebFragment);
	}

	@Test
	public void aRotatedKeywordListShowsItsBooksAgain() throws Exception {
		ActivityController<SearchResultActivity> result = shown(home(), "夜");
		result.recreate();
		AppHost.run(2);
		assertEquals("长安夜行", title(list(result.get(), R.id.fragment_book), 0));
	}

	@Test
	public void authorLinkSearchesByAuthor() throws Exception {
		SearchResultActivity result = search(home(), "平凡");
		row(list(result, R.id.fragment_book), 0).findViewById(R.id.book_icon_container).performClick();
		BookDetailActivity detail = next(result, BookDetailActivity.class);
		AppHost.run(2);
		detail.findViewById(R.id.bookAuthor).performClick();
		SearchResultActivity byAuthor = next(detail, SearchResultActivity.class);
		// Tapping the author on the detail screen starts a new search with a searchType of 2.
		assertEquals(2, byAuthor.getIntent().getIntExtra("searchType", 0));
		AppHost.run(2);
		assertEquals("平凡的岁月", title(list(byAuthor, R.id.fragment_book), 0));
	}

	@Test
	public void isbnShowsTheCardSavesItAndSearchesItsAuthor() throws Exception {
		MainActivity home = home();
		// The book is deleted first, so the later hasBook check shows that the ISBN lookup itself
		// saved the book.
		new BookDatabase(home).deleteBook(13, 2);
		home.searchInput.setText("9787500000013");
		home.findViewById(R.id.search_button).performClick();
		SearchISBNActivity isbn = next(home, SearchISBNActivity.class);
		AppHost.run(2);
		AppHost.save(isbn, "search-isbn");
		BookInfoFragment card = (BookInfoFragment) isbn.getSupportFragmentManager().findFragmentById(R.id.fragment_isbn);
		assertTrue(card.getView().isShown());
		assertEquals("平凡的岁月", ((TextView) card.getView().findViewById(R.id.title)).getText().toString());
		assertTrue(new BookDatabase(home).hasBook(13, 2));

		card.getView().findViewById(R.id.search).performClick();
		SearchResultActivity byAuthor = next(isbn, SearchResultActivity.class);
		// The card's search button searches by the book's author, which is carried as the
		// searchWord extra.
		assertEquals("路远", byAuthor.getIntent().getStringExtra("searchWord"));
		AppHost.run(2);
		assertEquals("平凡的岁月", title(list(byAuthor, R.id.fragment_book), 0));
	}

	@Test
	public void isbnAnswerArrivingWhileAwayIsShownOnReturn() throws Exception {
		MainActivity home = home();
		home.searchInput.setText("9787500000014");
		home.findViewById(R.id.search_button).performClick();
		ActivityController<SearchISBNActivity> isbn;
		synchronized (Signer.class) { // holds the search back until the screen is stopped
			isbn = Robolectric.buildActivity(SearchISBNActivity.class, shadowOf(home).getNextStartedActivity()).setup();
			// The screen is paused, saved and stopped while the lock is held, so the answer can
			// only arrive after the screen is no longer visible.
			isbn.pause().saveInstanceState(new Bundle()).stop();
		}
		AppHost.run(2);
		// Once the screen is brought back, the card held over from the time it was stopped must be
		// visible.
		isbn.restart().start().resume();
		assertTrue(isbn.get().getSupportFragmentManager().findFragmentById(R.id.fragment_isbn).getView().isShown());
		// a rotation rebuilds the screen with the card
		isbn.recreate();
		AppHost.run(2);
		View card = isbn.get().getSupportFragmentManager().findFragmentById(R.id.fragment_isbn).getView();
		assertTrue(card.isShown());
		assertEquals("大明王朝的黄昏", ((TextView) card.findViewById(R.id.title)).getText().toString());
	}

	/** Opens the scanner from the box, picks the mode and shows the camera the frame; returns the box's text. */
	private static String scan(MainActivity home, int modeButton, byte[] frame) throws Exception {
		// The box is cleared first, so the returned text can only come from the scan result.
		home.searchInput.setText(null);
		home.findViewById(R.id.qrcode_button).performClick();
		Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		capture.findViewById(modeButton).performClick();
		// A surface change to 480 by 640 makes the capture screen open its camera, whose private
		// camera field is then used to push the frame through the preview callback.
		shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
		shadowOf(ReflectionHelpers.<Camera>getField(capture, "camera")).invokePreviewCallback(frame);
		// Decoding runs off the main thread, so the loop polls for up to 200 times 20 ms, about 4
		// seconds, idling the main looper until the capture screen finishes.
		for (int i = 0; i < 200 && !capture.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The capture screen reports result code 22, and the home screen is handed that result as
		// if it had returned.
		assertEquals(22, shadowOf(capture).getResultCode());
		shadowOf(home).receiveResult(scan, 22, shadowOf(capture).getResultIntent());
		return home.searchInput.getText().toString();
	}

	@Test
	public void scannedCodesFillTheBoxInTheirMode() throws Exception {
		// a 640x480 NV21 frame (luminance first) as the landscape sensor sees it: the screen shows it
		// turned a quarter clockwise, so a frame row is an upright column
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 0xFF);
		BitMatrix qr = new QRCodeWriter().encode("http://m.bookapp.example/book/4", BarcodeFormat.QR_CODE, 260, 260);
		BitMatrix ean = new EAN13Writer().encode("9787500000013", BarcodeFormat.EAN_13, 380, 100);
		for (int y = 0; y < 380; y++) {
			for (int x = 0; x < 260; x++) {
				// The QR code is 260 by 260 and is drawn at frame rows 110 to 369 and columns 20
				// to 279.
				if (y < 260 && qr.get(x, y)) {
					frame[(y + 110) * 640 + x + 20] = 0;
				}
				// The EAN matrix is 380 wide and 100 high. Bar position y goes to frame row 429 -
				// y, which covers rows 50 to 429, and column x + 340 covers columns 340 to 439, so
				// it never overlaps the QR code.
				if (x < 100 && ean.get(y, x)) { // the bars' upright column y is frame row 429 - y
					frame[(429 - y) * 640 + x + 340] = 0;
				}
			}
		}
		MainActivity home = home();
		assertEquals("9787500000013", scan(home, R.id.onecode_id, frame));
		// A scan in one-dimensional mode also sets the home screen's searchType to 3, and the same
		// frame decodes to the QR text in QR mode.
		assertEquals(3, home.searchType);
		assertEquals("http://m.bookapp.example/book/4", scan(home, R.id.qrcode_id, frame));
	}

	@Test
	public void voiceResultFillsTheBox() throws Exception {
		MainActivity home = home();
		home.findViewById(R.id.voice_button).performClick();
		RecognizerDialog dialog = ReflectionHelpers.getField(home, "recognizerDialog");
		// The recognizer returns words in separate ws entries. They are joined in order, and the
		// trailing full stop does not reach the box.
		dialog.getListener().onResult(new RecognizerResult(
				"{\"ws\":[{\"cw\":[{\"w\":\"星河\"}]},{\"cw\":[{\"w\":\"剑主\"}]},{\"cw\":[{\"w\":\"。\"}]}]}"), true);
		assertEquals("星河剑主", home.searchInput.getText().toString());
	}

	// the menu's fourth item, exit, ends the process (System.exit), so no test presses it
	@Test
	public void menuItemsOpenTheirScreens() throws Exception {
		MainActivity home = home();
		int[] items = { R.id.popu_setting, R.id.popu_help, R.id.popu_about_us };
		String[] screens = { SettingActivity.class.getName(), "帮助", "关于" };
		for (int i = 0; i < items.length; i++) {
			// Only the first round opens the menu with more_button, and the later rounds open it
			// with download_button. After each pick the popupMenu field is set back to null.
			home.findViewById(i == 0 ? R.id.more_button : R.id.download_button).performClick();
			assertTrue(home.popupMenu.isShowing());
			home.popupMenu.getContentView().findViewById(items[i]).performClick();
			assertNull(home.popupMenu);
			Intent intent = shadowOf(home).getNextStartedActivity();
			// The settings entry is checked by its target class, while the help and about entries
			// are checked by their titlename extra.
			assertEquals(screens[i], i == 0 ? intent.getComponent().getClassName() : intent.getStringExtra("titlename"));
		}
	}

	@Test
	public void adWallButtonAndCreditBroadcast() throws Exception {
		MainActivity home = home();
		// The ad wall button only shows a toast saying it is unavailable.
		home.findViewById(R.id.qihu_ad_button).performClick();
		assertEquals("广告墙暂不可用", ShadowToast.getTextOfLatestToast());
		// The home screen listens for this credit broadcast, and with type 5 it shows the credit
		// value in a toast once the main looper has run.
		home.sendBroadcast(new Intent("com.qihoo.gamead.INTEGRAL").putExtra("type", 5).putExtra("credit", "30"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("亲，您成功激活了一个应用，赠送: 30", ShadowToast.getTextOfLatestToast());
	}
}
