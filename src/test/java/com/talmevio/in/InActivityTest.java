/*
 * Walks a local text file from disk onto the shelf and through the reader. Two files are written
 * to a books folder, and the import screen is reached through settings. There the folder is
 * opened, one file is picked and imported, and its database row is found by the file's path. The
 * shelf then opens the book with cm "local", and the reader is paged until its text stops
 * changing, with the server's request count unchanged. Last, the tool bar's bookmarks button
 * starts BookCardActivity.
 */
package com.talmevio.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.activity.BookCardActivity;
import com.talmevio.activity.BookshelfActivity;
import com.talmevio.activity.MainActivity;
import com.talmevio.activity.SettingActivity;
import com.talmevio.activity.StartActivity;
import com.talmevio.database.BookDatabase;
import com.talmevio.read.ReadActivity;
import com.talmevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InActivityTest {

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/**
	 * Builds the row's view through the adapter, so the click does not depend on the list having
	 * laid out its children.
	 */
	static void clickRow(InActivity in, int position) {
		ListView list = (ListView) in.findViewById(R.id.in_file_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The shown view under root with the given id and text, or null. */
	static View find(View root, int id, String text) {
		// Any view with this id must be a TextView, or the cast fails.
		if (root.getId() == id && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), id, text);
			if (v != null) return v;
		}
		return null;
	}

	@Test
	public void importedTextFileIsOnTheShelfAndReadWhole() throws Exception {
		// One opening line plus 30 numbered paragraphs, each ending in a newline; the final text
		// check joins the pages and drops these newlines.
		StringBuilder text = new StringBuilder("夜里读书，灯下无人。\n");
		for (int i = 0; i < 30; i++) text.append("第").append(i).append("段：窗外的雨一直下到了天亮。\n");
		File books = new File(Environment.getExternalStorageDirectory(), "books");
		write(new File(books, "夜读.txt"), text.toString());
		write(new File(books, "杂记.txt"), "杂记一则。\n");

		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(3);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.setup_button).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.setting_button_localimport).performClick();
		InActivity in = Robolectric.buildActivity(InActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		AppHost.run(2);
		assertTrue(in.paths.contains(books.getPath()));
		// Opening the folder leaves three rows: its header at 0 and the two txt files.
		clickRow(in, in.paths.indexOf(books.getPath()));
		assertEquals(3, in.paths.size());
		int nightRead = in.paths.indexOf(new File(books, "夜读.txt").getPath());
		// the folder's header row, reused for a file, shows the file's name, size and mark again
		ListView list = (ListView) in.findViewById(R.id.in_file_list);
		View reused = list.getAdapter().getView(nightRead, list.getAdapter().getView(0, null, list), list);
		for (int id : new int[] { R.id.filename, R.id.num, R.id.jia })
			assertEquals(View.VISIBLE, reused.findViewById(id).getVisibility());

		// pick all, invert (none), then pick the one file
		in.selectAllButton.performClick();
		assertEquals(2, in.selectedFiles.size());
		assertEquals("反选", in.selectAllButton.getText().toString());
		in.selectAllButton.performClick();
		assertTrue(in.selectedFiles.isEmpty());
		clickRow(in, nightRead);
		assertEquals("确认导入(1)", in.importButton.getText().toString());
		AppHost.save(in, "local-import");
		in.importButton.performClick();
		AppHost.run(2);
		assertEquals("已导入1本书", ShadowToast.getTextOfLatestToast());
		BookDatabase db = new BookDatabase(in);
		// A local import stores the file's full path as the book's bid in table 1.
		Cursor row = db.queryBookByBid(new File(books, "夜读.txt").getPath(), 1);
		assertTrue(row.moveToFirst());
		row.close();
		db.close();

		home.findViewById(R.id.history_button).performClick();
		BookshelfActivity shelf = Robolectric.buildActivity(BookshelfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		AppHost.run(1);
		// The shelf title is the file name without its .txt ending.
		View title = find(shelf.getWindow().getDecorView(), R.id.normal_title_txt, "夜读");
		((View) title.getParent()).findViewById(R.id.normal_icon_img).performClick();
		Intent open = shadowOf(shelf).getNextStartedActivity();
		assertEquals("local", open.getStringExtra("cm"));
		int requests = StandInServer.requests.size();
		ReadActivity r = Robolectric.buildActivity(ReadActivity.class, open).setup().get();
		AppHost.run(1);
		AppHost.save(r, "local-read");

		// page by page to the file's end: every paragraph is shown, nothing is fetched
		StringBuilder shown = new StringBuilder(ReadActivity.pageText);
		View page = r.findViewById(R.id.contentlayout);
		// Each turn drags left from (300, 400) to (60, 380). The loop stops when a turn leaves the
		// page text unchanged, at the file's end, with 10 turns as a cap.
		for (int turns = 0; turns < 10; turns++) {
			String before = ReadActivity.pageText;
			View v = ((ViewGroup) page).getChildAt(0);
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 380, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 380, 0));
			AppHost.run(2);
			if (before.equals(ReadActivity.pageText)) break;
			shown.append(ReadActivity.pageText);
		}
		// The pages joined in order equal the file's text minus its newlines, so nothing was
		// skipped or repeated.
		assertEquals(text.toString().replace("\n", ""), shown.toString());
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, StandInServer.requests.size());
		assertFalse(r.isFinishing());

		// the tool bar's 目录书签 opens the catalogue and bookmarks screen
		View v = ((ViewGroup) page).getChildAt(0);
		// A tap at the centre, down and up at one point, opens the tool bar as a popup window.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2, v.getHeight() / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() / 2, v.getHeight() / 2, 0));
		shadowOf(in.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bookmarks).performClick();
		// The screen is started for a result, so its intent is read with
		// getNextStartedActivityForResult.
		BookCardActivity card = Robolectric.buildActivity(BookCardActivity.class, shadowOf(r).getNextStartedActivityForResult().intent).setup().get();
		AppHost.run(1);
		assertEquals("目录书签", ((TextView) card.findViewById(R.id.headerTitle)).getText().toString());
	}
}
