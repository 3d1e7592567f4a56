/*
 * Drives the download screens end to end on Robolectric, reusing the helpers and shared state of
 * ListenBookActivityTest. The first test downloads two episodes and leaves a third half-done, then
 * reaches the download screen through settings. It checks the book tab and the in-progress tab,
 * plays an episode from the per-book list, and deletes one episode and then all of them. A second
 * test builds a DownloadedBookAdapter directly to check what a recycled row shows. After each
 * test, ListenBookActivityTest.closeAll runs so no screen or playback carries into the next test.
 */
package com.talmevio.activity;

import static com.talmevio.activity.ListenBookActivityTest.EP;
import static com.talmevio.activity.ListenBookActivityTest.localFile;
import static com.talmevio.activity.ListenBookActivityTest.text;
import static com.talmevio.activity.ListenBookActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talmevio.AppHost;
import com.talmevio.PhoneDownloads;
import com.talmevio.R;
import com.talmevio.adapter.DownloadedBookAdapter;
import com.talmevio.download.MediaDownloader;
import com.talmevio.model.MediaItem;
import com.talmevio.model.MediaBook;
import com.talmevio.view.DeleteDownloadDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The native graphics mode gives the views a real layout, so isShown and child counts reflect what
 * is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDownLoadActivityTest {

	@After
	public void leaveAll() {
		ListenBookActivityTest.closeAll();
	}

	@Test
	public void myDownloadsListsTheBookWhoseEpisodesPlayAndAreDeletedOneAndAll() throws Exception {
		// Five free plays are granted before the player is opened, so playing episodes here is not
		// refused.
		ListenBookActivityTest.freePlays(5);
		ListenBookActivity listen = ListenBookActivityTest.openFromDetail(200000);
		ListenBookActivityTest.download(listen, 0);
		ListenBookActivityTest.download(listen, 1);
		// a third episode is still coming in when the player is left
		MediaDownloader downloader = new MediaDownloader(listen);
		ListenBookActivityTest.row(listen, 2).findViewById(R.id.txt_DownLoadDetail_DownloadStatus).performClick();
		// The click enqueues asynchronously, so the test polls until the id lookup stops returning
		// -1.
		until(() -> downloader.getDownloadId(16, EP + "3.mp3") != -1);
		long running = downloader.getDownloadId(16, EP + "3.mp3");
		// The shadow of the enqueued DownloadManager request lets the test fake its progress: 500
		// of 2000 bytes, which the in-progress tab must show as 25%.
		ShadowDownloadManager.ShadowRequest job = shadowOf(shadowOf(ListenBookActivityTest.downloads(listen)).getRequest(running));
		job.setStatus(DownloadManager.STATUS_RUNNING);
		job.setTotalSize(2000);
		job.setBytesSoFar(500);
		ListenBookActivityTest.leave(listen);

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_button_mydownload).performClick();
		MyDownLoadActivity mine = Robolectric.buildActivity(MyDownLoadActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		View books = mine.fragments.get(0).getView();
		until(() -> books.findViewById(R.id.listview).isShown());
		// The downloaded count of 3 covers the two finished episodes plus the one still running,
		// since only three were started.
		assertEquals("三国评话", text(books, R.id.book_name));
		assertEquals("集数：4", text(books, R.id.book_chapter_total_count));
		assertEquals("已下载：3", text(books, R.id.txt_result));
		AppHost.save(mine, "my-downloads");
		mine.findViewById(R.id.id_tab_two).performClick();
		View coming = mine.fragments.get(1).getView();
		until(() -> coming.findViewById(R.id.listview).isShown());
		assertEquals("三国评话 - 第三回 议温明", text(coming, R.id.txt_DownLoadDetail_ItemName));
		assertEquals("25%", text(coming, R.id.txt_DownLoadDetail_DownloadStatus));
		AppHost.save(mine, "my-downloads-coming");
		mine.findViewById(R.id.id_tab_one).performClick();

		// Tapping the book row opens DownLoadListActivity, which lists only the three episodes
		// that were started, not all four.
		books.findViewById(R.id.layout_book).performClick();
		DownLoadListActivity list = Robolectric.buildActivity(DownLoadListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		until(() -> list.downloadList.isShown());
		assertEquals("三国评话", text(list, R.id.title_txt));
		assertEquals(3, list.downloadList.getChildCount());
		assertEquals("第二回 怒鞭督邮", text(list.downloadList.getChildAt(1), R.id.txt_title));
		AppHost.save(list, "download-list");

		list.downloadList.getChildAt(1).performClick();
		Intent again = shadowOf(list).getNextStartedActivity();
		// The extra is the zero-based position of the tapped row, so the second row gives 1.
		assertEquals(1, again.getIntExtra("bookChapter", -1));
		ListenBookActivity second = ListenBookActivityTest.open(again);
		until(() -> ListenBookActivityTest.status(second).equals("正在播放：第二回 怒鞭督邮"));
		// The episode must play from its downloaded file rather than a network address.
		assertEquals(localFile(EP + "2.mp3").getPath(), ListenBookActivityTest.source(second));
		ListenBookActivityTest.leave(second);

		// The delete control in a row is the txt_author view, and it opens a DeleteDownloadDialog
		// naming that episode.
		list.downloadList.getChildAt(0).findViewById(R.id.txt_author).performClick();
		DeleteDownloadDialog dialog = (DeleteDownloadDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否删除 三国评话第一回 桃园结义 ？", text(dialog.getWindow().getDecorView(), R.id.dialog_delete_download_text));
		dialog.findViewById(R.id.dialog_delete_download_btn).performClick();
		// Deleting the first episode leaves two rows, removes the file, and clears the stored
		// download id, which is why the lookup goes back to -1.
		until(() -> list.downloadList.getCount() == 2);
		assertFalse(localFile(EP + "1.mp3").exists());
		assertEquals(-1, new MediaDownloader(list).getDownloadId(16, EP + "1.mp3"));

		// The refresh button reuses the same dialog instance, and its confirm button deletes
		// everything left, including the request still running in DownloadManager.
		list.findViewById(R.id.download_refresh).performClick();
		assertTrue(dialog.findViewById(R.id.dialog_delete_download_btn).isShown());
		dialog.findViewById(R.id.dialog_delete_download_btn).performClick();
		// After everything is deleted the list gives way to its empty layout, and the dialog must
		// have closed itself.
		until(() -> list.emptyLayout.isShown());
		assertFalse(dialog.isShowing());
		assertFalse(localFile(EP + "2.mp3").exists());
		assertNull(shadowOf(ListenBookActivityTest.downloads(list)).getRequest(running));
		// the reused dialog opens with its buttons again and can be cancelled
		list.findViewById(R.id.download_refresh).performClick();
		assertTrue(dialog.findViewById(R.id.dialog_delete_download_cancel).isShown());
		dialog.findViewById(R.id.dialog_delete_download_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aRowReusedForABookWithoutItsHeaderShowsNoEpisodeCount() {
		MediaItem counted = new MediaItem();
		counted.setMediaBook(new MediaBook());
		counted.getMediaBook().setCount(4);
		DownloadedBookAdapter adapter = new DownloadedBookAdapter(RuntimeEnvironment.getApplication());
		adapter.setBooks(new ArrayList<MediaItem>(Arrays.asList(counted, new MediaItem())));
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, parent);
		assertEquals("集数：4", text(row, R.id.book_chapter_total_count));
		assertEquals("", text(adapter.getView(1, row, parent), R.id.book_chapter_total_count));
	}
}
