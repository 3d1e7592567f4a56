/*
 * Robolectric tests of the bookshelf screen and its tabs. openShelf builds the state of a
 * returning user: it adds books through their detail pages and inserts rows with the source codes
 * the tests use (2 a scanned book, 3 a bookmark, 5 a playlist entry). It then has ChapterManager
 * refresh and opens the shelf from home's history button. row, find and cover build database rows
 * and locate cells by their shown title. The tests open, long-press and delete items on the Mine
 * tabs (reading, listening, scanned) and the Collect tabs (bookmarks, playlist), checking started
 * intents and BookDatabase.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.PhoneDownloads;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.data.ChapterManager;
import com.talmevio.database.BookDatabase;
import com.talmevio.read.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookshelfActivityTest {

	/** Splash → home (books added on their detail pages, rows the other screens write) → the history button. */
	static BookshelfActivity openShelf(ContentValues[] rows, int[] sources, Intent... details) throws Exception {
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(5);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		for (Intent detail : details) {
			// setClass keeps the extras but targets BookDetailActivity, so callers can pass bare
			// intents. Each add is confirmed by the button text before the next.
			BookDetailActivity d = Robolectric.buildActivity(BookDetailActivity.class, detail.setClass(home, BookDetailActivity.class)).setup().get();
			AppHost.run(1);
			d.findViewById(R.id.addLocaltLibrarybutton).performClick();
			assertEquals("已加书架", ((TextView) d.findViewById(R.id.addLocaltLibrarybutton)).getText().toString());
		}
		BookDatabase db = new BookDatabase(home);
		// rows[i] is inserted with sources[i], so sources needs at least as many entries as rows.
		for (int i = 0; i < rows.length; i++) {
			db.insertBook(rows[i], sources[i]);
		}
		db.close();
		// what a returning user's start does: look for new chapters of the serials on the shelf
		ChapterManager.getInstance(home).refresh();
		AppHost.run(2);
		home.findViewById(R.id.history_button).performClick();
		BookshelfActivity shelf = Robolectric.buildActivity(BookshelfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		AppHost.run(1);
		return shelf;
	}

	/**
	 * Pairs alternate key and value. Integer values are put as integers and any other value is
	 * cast to String, so other types throw ClassCastException. For example, row("book_id", 4,
	 * "book_url", URL) gives book_id=4 and book_url=URL.
	 */
	static ContentValues row(Object... pairs) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Integer) cv.put((String) pairs[i], (Integer) pairs[i + 1]);
			else cv.put((String) pairs[i], (String) pairs[i + 1]);
		}
		return cv;
	}

	/** The shown view in a page of the shelf whose title text is the given one, or null. */
	static View find(View root, int textId, String title) {
		// A view matches only when it has the id, is shown, and has exactly the title text; the
		// cast assumes the id belongs to a TextView. The search is depth-first and returns the
		// first match in child order.
		if (root.getId() == textId && root.isShown() && title.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), textId, title);
				if (v != null) return v;
			}
		}
		return null;
	}

	static View cover(View page, String title) {
		// The title's parent is taken as the cell. If no shown title matches, find returns null
		// and this throws a NullPointerException.
		View cell = (View) find(page, R.id.normal_title_txt, title).getParent();
		return cell.findViewById(R.id.normal_icon_img);
	}

	@Test
	public void mineTabListsHistoryByMediaOpensAndDeletes() throws Exception {
		// as the home list sends them: a serial to read, known with 1 chapter, and a book to listen to
		BookshelfActivity shelf = openShelf(new ContentValues[] { row("book_id", 903, "book_isbn", "9787000000903", "book_name", "扫本", "book_conver", "http://img.bookapp.example/cover/903.png") }, new int[] { 2 },
				new Intent().putExtra("bookid", 5).putExtra("name", "都市之巅").putExtra("conver", "http://img.bookapp.example/cover/5.png").putExtra("bid", "3005").putExtra("cid", "300501")
						.putExtra("status", "连载").putExtra("chapter_count", 1).putExtra("media", 1),
				new Intent().putExtra("bookid", 16).putExtra("name", "三国评话").putExtra("conver", "http://img.bookapp.example/cover/16.png").putExtra("bid", "3016").putExtra("cid", "301601")
						.putExtra("status", "完结").putExtra("media", 2));
		View reading = shelf.bookshelfFragments.get(0).getView();
		View listening = shelf.bookshelfFragments.get(1).getView();
		AppHost.save(shelf, "bookshelf-mine");
		// The audio book (media 2) must not appear on the reading page.
		assertNull(find(reading, R.id.normal_title_txt, "三国评话"));

		// the serial has 3 chapters on the server, 1 on the shelf: marked; opening it takes the count
		View cell = (View) find(reading, R.id.normal_title_txt, "都市之巅").getParent();
		// The serial was added with chapter_count 1 and the server lists 3, so its mark image
		// shows. After it is opened, column 11 of its row holds 3.
		assertTrue(cell.findViewById(R.id.normal_mark_img).isShown());
		cell.findViewById(R.id.normal_icon_img).performClick();
		Intent read = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("300501", read.getStringExtra("cid"));
		BookDatabase db = new BookDatabase(shelf);
		assertEquals(3, db.findBook(5).getInt(11));
		db.close();
		// the add tile opens Discover
		ViewGroup grid = (ViewGroup) reading.findViewById(R.id.grid_history);
		for (int i = 0; i < grid.getChildCount(); i++) {
			// The add tile is the shown cell whose title text is hidden; clicking its icon opens
			// FindActivity.
			if (grid.getChildAt(i).isShown() && !grid.getChildAt(i).findViewById(R.id.normal_title_txt).isShown())
				grid.getChildAt(i).findViewById(R.id.normal_icon_img).performClick();
		}
		assertEquals(FindActivity.class.getName(), shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());

		shelf.findViewById(R.id.bookshelf_tab_two).performClick();
		AppHost.run(1);
		AppHost.save(shelf, "bookshelf-listening");
		// The text book (media 1) must not appear on the listening page.
		assertNull(find(listening, R.id.normal_title_txt, "都市之巅"));
		cover(listening, "三国评话").performClick();
		Intent listen = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ListenBookActivity.class.getName(), listen.getComponent().getClassName());
		assertEquals(16, listen.getIntExtra("bookid", 0));

		// long-press arms the delete badge; the delete button removes the listening record
		cell = (View) find(listening, R.id.normal_title_txt, "三国评话").getParent();
		// A long-press on the cover arms the delete badge, which the next click uses to remove the
		// row.
		cell.findViewById(R.id.normal_icon_img).performLongClick();
		cell.findViewById(R.id.normal_delete_img).performClick();
		AppHost.run(1);
		assertNull(find(listening, R.id.normal_title_txt, "三国评话"));
		db = new BookDatabase(shelf);
		assertNull(db.findBook(16));
		db.close();

		shelf.findViewById(R.id.bookshelf_tab_three).performClick();
		AppHost.run(1);
		View scanned = shelf.bookshelfFragments.get(2).getView();
		AppHost.save(shelf, "bookshelf-scanned");
		cover(scanned, "扫本").performClick();
		Intent isbn = shadowOf(shelf).getNextStartedActivity();
		assertEquals(SearchISBNActivity.class.getName(), isbn.getComponent().getClassName());
		// A scanned book opens an ISBN search with its book_isbn as the searchWord.
		assertEquals("9787000000903", isbn.getStringExtra("searchWord"));
	}

	@Test
	public void collectTabOpensDeletesBookmarksAndPlaylist() throws Exception {
		String mp3 = "http://audio.bookapp.example/media/912/1.mp3";
		// Source 3 lists 签本 as a bookmark with book_begin "42", which reaches the reader as the
		// int cbegin 42. Source 5 lists 单本 in the playlist.
		BookshelfActivity shelf = openShelf(new ContentValues[] {
				row("book_id", 911, "book_name", "签本", "book_chaptername", "第三章 星落", "book_bid", "9911", "book_cid", "991103", "book_begin", "42", "str_time", "2026-12-16"),
				row("book_id", 912, "book_name", "单本", "media_chaptername", "第1集", "media_url", mp3, "media_chapter", 1) },
				new int[] { 3, 5 });
		shelf.findViewById(R.id.tv_mycollection).performClick();
		AppHost.run(1);
		assertEquals("收藏", shelf.titleView.getText().toString());
		// The collect view replaces the mine tabs: the title becomes 收藏 and mineLayout is gone.
		assertEquals(View.GONE, shelf.mineLayout.getVisibility());
		AppHost.save(shelf, "bookshelf-collect");

		View marks = shelf.secondaryFragments.get(0).getView();
		assertNotNull(find(marks, R.id.name_val, "签本"));
		View markRow = marks.findViewById(R.id.shuqian_item_layout);
		markRow.performClick();
		Intent read = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("991103", read.getStringExtra("cid"));
		assertEquals(42, read.getIntExtra("cbegin", 0));
		markRow.performLongClick();
		AppHost.run(1);
		// After the long-press, txt_book_quorak deletes the only bookmark, leaving the empty panel
		// shown.
		marks.findViewById(R.id.txt_book_quorak).performClick();
		AppHost.run(1);
		assertTrue(marks.findViewById(R.id.empty_panel).isShown());

		shelf.findViewById(R.id.bookshelf_collect_two).performClick();
		AppHost.run(1);
		View playlist = shelf.secondaryFragments.get(1).getView();
		AppHost.save(shelf, "bookshelf-playlist");
		// Playlist rows join the book name and the chapter name with " - ".
		assertNotNull(find(playlist, R.id.txt_DownLoadDetail_ItemName, "单本 - 第1集"));
		playlist.findViewById(R.id.download_item_layout).performClick();
		Intent listen = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ListenBookActivity.class.getName(), listen.getComponent().getClassName());
		assertEquals(1, listen.getIntExtra("bookChapter", 0));
		playlist.findViewById(R.id.txt_DownLoadDetail_DownloadStatus).performClick();
		// Clicking the status text starts a download for the mp3. PhoneDownloads.await gives back
		// its DownloadManager.Request so the test can set its status.
		DownloadManager.Request request = PhoneDownloads.await(shelf, mp3);
		// the system reports half the bytes: the row shows the percentage; then the job fails
		shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
		shadowOf(request).setTotalSize(2000);
		shadowOf(request).setBytesSoFar(1000);
		AppHost.run(1);
		// 1000 of 2000 bytes shows as 50%.
		assertEquals("50%", ((TextView) playlist.findViewById(R.id.txt_DownLoadDetail_DownloadStatus)).getText().toString());
		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		AppHost.run(1);
		playlist.findViewById(R.id.download_item_layout).performLongClick();
		AppHost.run(1);
		playlist.findViewById(R.id.txt_DownLoadDetail_Delete).performClick();
		AppHost.run(1);
		// After the failure, a long-press and the delete button leave the playlist list with 0
		// rows.
		assertEquals(0, ((ListView) playlist.findViewById(R.id.listView)).getCount());
	}
}
