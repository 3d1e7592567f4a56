/*
 * Plays the audio book with id 16 through ListenBookActivity against the test server and
 * Robolectric's media player, download manager and dialogs. open records every controller in
 * opened, and closeAll destroys those controllers after each test and resets the preferences the
 * tests share. until polls a condition while sleeping and advancing the main looper in 50 ms
 * steps, so that work finishing in real time and work posted to the looper both move on. The tests
 * cover the playback controls, the more panel, end-of-episode order, free-play counting, the
 * unlock flow, downloads and how they are matched with the system on opening. A last test checks
 * AudioPlayer by itself.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.PhoneDownloads;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.database.BookDatabase;
import com.talmevio.database.DownloadDatabase;
import com.talmevio.download.MediaDownloader;
import com.talmevio.media.AudioPlayer;
import com.talmevio.model.MediaItem;
import com.talmevio.server.StandInServer;
import com.talmevio.tools.FileNames;
import com.talmevio.tools.PrefsHelper;
import com.talmevio.view.RechargeDialog;
import com.yuanlang.pay.AppTache;
import com.yuanlang.pay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListenBookActivityTest {

	/**
	 * Episodes are this prefix followed by 1.mp3 to 4.mp3, in list order.
	 */
	static final String EP = "http://media.bookapp.example/audio/16/";

	/** The free plays left and no unlock: the app's own preferences, which outlive one test. */
	static void freePlays(int count) {
		// Writes to the app's own preferences and commits, so the player reads these values when
		// it opens. MediaPlayMode 1 is the mode the panel labels 顺序播放, and 2 is 单首播放.
		PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
		prefs.putInt("FreeTime", count);
		prefs.putBoolean("Pay", false);
		prefs.putBoolean("pay_switch", true);
		prefs.putInt("MediaPlayMode", 1);
		prefs.commit();
	}

	/**
	 * Static, so closeAll and leave can reach every controller that open created.
	 */
	static final List<ActivityController<ListenBookActivity>> opened = new ArrayList<>();

	@After
	public void leaveAll() {
		closeAll();
	}

	/** Ends every player a test opened and gives back the free plays and the play mode. */
	static void closeAll() {
		for (ActivityController<ListenBookActivity> c : opened) {
			// Skips controllers already destroyed, such as those that leave has run.
			if (!c.get().isDestroyed()) c.pause().stop().destroy();
		}
		opened.clear();
		// Restores five free plays and mode 1, so a test that spends plays or switches the mode
		// does not change the next test.
		freePlays(5);
	}

	/** Leaves the player as the back button does: the activity ends and is destroyed. */
	static void leave(ListenBookActivity listen) throws Exception {
		// Finishing does not run the lifecycle in Robolectric, so the matching controller is
		// driven through pause, stop and destroy by hand.
		listen.findViewById(R.id.bts_back).performClick();
		for (ActivityController<ListenBookActivity> c : opened) {
			if (c.get() == listen) c.pause().stop().destroy();
		}
		AppHost.run(1);
	}

	/** The audio book 三国评话 (id 16) as a detail page shows it, then 开始听书; each episode plays for the given ms. */
	static ListenBookActivity openFromDetail(int episodeMs) throws Exception {
		TestServer.start();
		// Every data source reports a length of episodeMs. A short value such as 3000 lets
		// episodes end well within until's 10 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(episodeMs, 0));
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookid", 16)
				.putExtra("name", "三国评话").putExtra("owner", "罗贯中").putExtra("bid", "3016").putExtra("media", 2)
				.putExtra("announcer", "单田芳");
		BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class, detail).setup().get();
		AppHost.run(1);
		// The start button on the detail page opens the player; open checks which class that
		// intent targets.
		page.findViewById(R.id.startRead).performClick();
		return open(shadowOf(page).getNextStartedActivity());
	}

	static ListenBookActivity open(Intent intent) throws Exception {
		assertEquals(ListenBookActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<ListenBookActivity> c = Robolectric.buildActivity(ListenBookActivity.class, intent).setup();
		opened.add(c);
		// Waits until the episode list is shown, which happens once the server's chapters are in.
		until(() -> c.get().chapterList.getVisibility() == View.VISIBLE);
		return c.get();
	}

	/** Runs the app, app time keeping pace with the clock, until the condition holds (fails after 10 s). */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds, each a 50 ms sleep plus 50 ms of looper time, which makes 10 s. A
		// condition that already holds returns before any sleep.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue("not reached in 10 s", condition.getAsBoolean());
	}

	static String status(Activity activity) {
		return text(activity, R.id.bottom_current_status_text_view);
	}

	/** Taps an episode in the list and waits until the player shows it playing. */
	static void play(ListenBookActivity listen, int index) throws Exception {
		// The name is read before the click so the status can be matched against it.
		String name = text(row(listen, index), R.id.txt_DownLoadDetail_ItemName);
		row(listen, index).findViewById(R.id.download_item_layout).performClick();
		until(() -> status(listen).equals("正在播放：" + name));
	}

	static View row(Activity activity, int index) {
		ListView list = (ListView) activity.findViewById(R.id.listen_book_list_view);
		// Rows are counted from the first visible one, so the index must be on screen or this
		// returns null.
		return list.getChildAt(index - list.getFirstVisiblePosition());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		AppHost.run(1);
	}

	static ShadowMediaPlayer player(ListenBookActivity listen) {
		return shadowOf(listen.audioPlayer.player);
	}

	static String source(ListenBookActivity listen) {
		// Compares the player's source with each remote URL and with the downloaded file for that
		// URL. It returns whichever form matches, so tests can tell streaming from playing the
		// file; anything else comes back as its own string.
		DataSource source = player(listen).getDataSource();
		for (String path : new String[] { EP + "1.mp3", EP + "2.mp3", EP + "3.mp3", EP + "4.mp3" }) {
			if (DataSource.toDataSource(path).equals(source)) return path;
			if (DataSource.toDataSource(localFile(path).getPath()).equals(source)) return localFile(path).getPath();
		}
		return String.valueOf(source);
	}

	static File localFile(String url) {
		return new File(Environment.getExternalStorageDirectory(), "mbreader/media/" + FileNames.toFileName(url) + ".mp3");
	}

	/** A finger put down and lifted on a seek bar at the given fraction of its track. */
	static void touch(SeekBar bar, float fraction) {
		// The x of a fraction of the track between the paddings. For example, width 200, paddings
		// 10 and fraction 0.5 give 10 + 0.5 × 180 = 100. y is the middle of the bar.
		float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		// The finger lifts 50 ms later at the same point, which makes a tap and not a drag.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
	}

	static DownloadManager downloads(Context context) {
		return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/** Taps an episode's download mark and lets the system finish the download. */
	static void download(ListenBookActivity listen, int index) throws Exception {
		// A separate MediaDownloader only reads ids. getDownloadId returns -1 until the tap has
		// enqueued a job for book 16 and this URL.
		MediaDownloader downloader = new MediaDownloader(listen);
		// Index 0 is 1.mp3, because episode files are numbered from 1.
		String url = EP + (index + 1) + ".mp3";
		row(listen, index).findViewById(R.id.txt_DownLoadDetail_DownloadStatus).performClick();
		until(() -> downloader.getDownloadId(16, url) != -1);
		// The request the tap queued is handed to PhoneDownloads.complete, and the test then waits
		// for the episode to reach 100.
		PhoneDownloads.complete(shadowOf(downloads(listen)).getRequest(downloader.getDownloadId(16, url)));
		until(() -> listen.chapters.get(index).getProgress() == 100);
	}

	static int count(Cursor cursor) {
		int n = cursor.getCount();
		// The cursor is closed after counting, so callers can pass a query inline.
		cursor.close();
		return n;
	}

	@Test
	public void episodeListFromTheServerPlaysPausesSeeksSkipsAndStops() throws Exception {
		freePlays(5);
		ListenBookActivity listen = openFromDetail(200000);
		String[] names = { "第一回 桃园结义", "第二回 怒鞭督邮", "第三回 议温明", "第四回 废汉帝" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(row(listen, i), R.id.txt_DownLoadDetail_ItemName));
		}
		// The episode list from the server is also written to this cache file for book 16.
		File cache = new File(Environment.getExternalStorageDirectory(), "mbreader/mediacache/readlistcache_json_16");
		assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("桃园结义"));

		play(listen, 0);
		assertEquals(EP + "1.mp3", source(listen));
		assertEquals(ShadowMediaPlayer.State.STARTED, player(listen).getState());
		assertEquals("正在播放：第一回 桃园结义", status(listen));
		AppHost.save(listen, "listen-playing");

		click(listen, R.id.ib_pause);
		assertEquals(ShadowMediaPlayer.State.PAUSED, player(listen).getState());
		// The state changes at once, but the status text follows later, so the test waits for it.
		until(() -> status(listen).startsWith("暂停播放"));
		assertEquals("暂停播放：第一回 桃园结义", status(listen));
		click(listen, R.id.ib_pause);
		assertEquals(ShadowMediaPlayer.State.STARTED, player(listen).getState());

		touch(listen.playbackSeekBar, 0.5f);
		AppHost.run(1);
		// A tap at half of a 200000 ms episode lands near 100000. The upper limit of 110000 allows
		// for the time that passes meanwhile.
		int position = listen.audioPlayer.player.getCurrentPosition();
		assertTrue("position " + position, position >= 100000 && position < 110000);

		click(listen, R.id.ib_next);
		until(() -> status(listen).equals("正在播放：第二回 怒鞭督邮"));
		assertEquals(EP + "2.mp3", source(listen));
		assertEquals(ShadowMediaPlayer.State.STARTED, player(listen).getState());
		// Shows the one-based episode number over the total.
		assertEquals("2/4", text(listen, R.id.bottom_current_index_text_view));
		click(listen, R.id.ib_prop);
		until(() -> status(listen).equals("正在播放：第一回 桃园结义"));
		assertEquals(EP + "1.mp3", source(listen));

		click(listen, R.id.ib_stop);
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(listen).getState());
		until(() -> status(listen).equals("停止播放"));
		// Stopping resets the static currentIndex to -1. Because it is static, it holds across
		// every ListenBookActivity instance.
		assertEquals(-1, ListenBookActivity.currentIndex);
	}

	@Test
	public void panelSwitchesPlayModeSetsVolumeAndCollectsTheEpisodeIntoThePlaylist() throws Exception {
		freePlays(5);
		ListenBookActivity listen = openFromDetail(200000);
		play(listen, 1);
		click(listen, R.id.ib_more);
		assertTrue(listen.findViewById(R.id.content_hidden_panel).isShown());
		AppHost.save(listen, "listen-panel");

		// The first tap switches to mode 2 and the second back to mode 1, and each is stored under
		// MediaPlayMode.
		click(listen, R.id.ib_play_mode);
		assertEquals("单首播放", text(listen, R.id.volume_text_view));
		assertEquals(2, PrefsHelper.getInstance(listen).getInt("MediaPlayMode", 1));
		click(listen, R.id.ib_play_mode);
		assertEquals("顺序播放", text(listen, R.id.volume_text_view));
		assertEquals(1, PrefsHelper.getInstance(listen).getInt("MediaPlayMode", 2));

		// A tap at the right end sets the music stream to 15 and stores the same value under
		// MediaVolume.
		touch(listen.volumeSeekBar, 1f);
		AudioManager audio = (AudioManager) listen.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(15, PrefsHelper.getInstance(listen).getInt("MediaVolume", 7));

		click(listen, R.id.ib_collection);
		assertEquals("已收藏", text(listen, R.id.volume_value_text_view));
		BookDatabase db = new BookDatabase(listen);
		// The collected episode is stored with its URL; media_chapter 1 is the zero-based index of
		// 第二回.
		Cursor saved = db.queryWithSelection("book_id=? and media_url=?", new String[] { "16", EP + "2.mp3" }, "books_table_tingdan");
		assertTrue(saved.moveToFirst());
		assertEquals("第二回 怒鞭督邮", saved.getString(saved.getColumnIndex("media_chaptername")));
		assertEquals(1, saved.getInt(saved.getColumnIndex("media_chapter")));
		saved.close();
		// A second tap removes the row again, which leaves no rows for book 16.
		click(listen, R.id.ib_collection);
		assertEquals("收藏", text(listen, R.id.volume_value_text_view));
		assertEquals(0, count(db.queryWithSelection("book_id=?", new String[] { "16" }, "books_table_tingdan")));
		db.close();
	}

	@Test
	public void endOfAnEpisodePlaysTheNextInOrderStopsAfterTheLastAndAfterOneInRepeatMode() throws Exception {
		freePlays(5);
		ListenBookActivity listen = openFromDetail(3000);
		play(listen, 2);
		assertEquals(EP + "3.mp3", source(listen));
		// With 3000 ms episodes, episode three ends and currentIndex moves to 3, the zero-based
		// index of the fourth.
		until(() -> ListenBookActivity.currentIndex == 3);
		until(() -> status(listen).equals("正在播放：第四回 废汉帝"));
		assertEquals(EP + "4.mp3", source(listen));
		// After the last episode ends, currentIndex is -1 and the source stays on 4.mp3.
		until(() -> ListenBookActivity.currentIndex == -1);
		assertEquals(EP + "4.mp3", source(listen));
		until(() -> status(listen).equals("停止播放"));

		click(listen, R.id.ib_more);
		// One tap switches from mode 1 to mode 2, so the first episode plays once and the player
		// stops on 1.mp3.
		click(listen, R.id.ib_play_mode);
		play(listen, 0);
		until(() -> ListenBookActivity.currentIndex == -1);
		assertEquals(EP + "1.mp3", source(listen));
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(listen).getState());
	}

	static RechargeDialog tapWithoutFreePlays(ListenBookActivity listen, int index) throws Exception {
		row(listen, index).findViewById(R.id.download_item_layout).performClick();
		// With no free plays left, the tap shows the recharge dialog instead of playing, and
		// currentIndex stays -1.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(-1, ListenBookActivity.currentIndex);
		RechargeDialog dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The unlock button: the pay screen the stand-in opens answers, and its answer comes back. */
	static void unlock(ListenBookActivity listen, RechargeDialog dialog) throws Exception {
		dialog.findViewById(R.id.dialog_recharge_unlock_view).performClick();
		// The unlock view starts an activity for a result with request code 6. The PayActivity
		// built from that intent supplies the result code and data, and receiveResult passes them
		// back to the player.
		ShadowActivity.IntentForResult request = shadowOf(listen).getNextStartedActivityForResult();
		assertEquals(6, request.requestCode);
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
		int reports = StandInServer.reports.size();
		shadowOf(listen).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		// The handled result sends a report to the server; the test waits for the count to grow
		// past its earlier size.
		until(() -> StandInServer.reports.size() > reports);
	}

	@Test
	public void afterTheFreePlaysTheUnlockIsRefusedUnpaidAndGrantedOnlyWhenPaid() throws Exception {
		freePlays(1);
		ListenBookActivity listen = openFromDetail(200000);
		play(listen, 0);
		assertEquals(ShadowMediaPlayer.State.STARTED, player(listen).getState());
		// The first play spends the single free play, which leaves 0.
		assertEquals(0, PrefsHelper.getInstance(listen).getInt("FreeTime", 5));

		RechargeDialog dialog = tapWithoutFreePlays(listen, 1);
		// Showing the dialog stops the episode that was playing.
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(listen).getState());
		unlock(listen, dialog);
		assertFalse(PrefsHelper.getInstance(listen).getBoolean("Pay", false));
		String refused = StandInServer.reports.get(StandInServer.reports.size() - 1);
		assertTrue(refused, refused.contains("\"status\":\"failed\""));
		// The tap after the refusal shows the dialog again. The first dialog object is used for
		// the paid unlock below.
		tapWithoutFreePlays(listen, 1);

		// The paid flag is reset in finally, so a failing unlock does not leave later tests paid.
		AppTache.setPaidForTest(true);
		try {
			unlock(listen, dialog);
		} finally {
			AppTache.setPaidForTest(false);
		}
		assertTrue(PrefsHelper.getInstance(listen).getBoolean("Pay", false));
		String report = StandInServer.reports.get(StandInServer.reports.size() - 1);
		assertTrue(report, report.contains("\"status\":\"success\"") && report.contains("有声小说功能解锁"));
		play(listen, 1);
		assertEquals(EP + "2.mp3", source(listen));
		assertEquals(ShadowMediaPlayer.State.STARTED, player(listen).getState());
	}

	@Test
	public void freePlaysAreCountedAcrossVisitsAndAnEpisodeFromThePlaylistWaitsForTheUnlock() throws Exception {
		freePlays(2);
		// Each open of the shelf is one app start; the two free plays are counted across these
		// visits.
		BookshelfActivityTest.openShelf(new ContentValues[0], new int[0]); // the app's first start
		ListenBookActivity listen = openFromDetail(200000);
		play(listen, 2);
		click(listen, R.id.ib_more);
		click(listen, R.id.ib_collection);
		leave(listen);
		// Leaving after one play leaves one free play.
		assertEquals(1, PrefsHelper.getInstance(listen).getInt("FreeTime", 5));

		BookshelfActivity shelf = BookshelfActivityTest.openShelf(new ContentValues[0], new int[0]);
		shelf.findViewById(R.id.tv_mycollection).performClick();
		AppHost.run(1);
		// The second collection tab holds the playlist, which loads in the background, so the test
		// waits for its first row.
		shelf.findViewById(R.id.bookshelf_collect_two).performClick();
		View playlist = shelf.secondaryFragments.get(1).getView();
		until(() -> playlist.findViewById(R.id.download_item_layout) != null);
		// A playlist row shows the book name and the episode name joined by " - ".
		assertEquals("三国评话 - 第三回 议温明", text(playlist, R.id.txt_DownLoadDetail_ItemName));
		playlist.findViewById(R.id.download_item_layout).performClick();
		ListenBookActivity second = open(shadowOf(shelf).getNextStartedActivity());
		until(() -> status(second).equals("正在播放：第三回 议温明"));
		// Opening from the playlist plays the episode and spends the last free play.
		assertEquals(0, PrefsHelper.getInstance(second).getInt("FreeTime", 5));
		leave(second);

		playlist.findViewById(R.id.download_item_layout).performClick();
		ListenBookActivity third = open(shadowOf(shelf).getNextStartedActivity());
		until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog && ShadowDialog.getLatestDialog().isShowing());
		// The third open from the playlist finds no free plays, so the dialog shows and the player
		// stays IDLE, never loaded.
		assertEquals(ShadowMediaPlayer.State.IDLE, player(third).getState());
	}

	@Test
	public void episodeDownloadShowsProgressThenDoneAndIsPlayedFromTheFileOnTheNextVisit() throws Exception {
		freePlays(5);
		ListenBookActivity listen = openFromDetail(200000);
		MediaDownloader downloader = new MediaDownloader(listen);
		row(listen, 0).findViewById(R.id.txt_DownLoadDetail_DownloadStatus).performClick();
		until(() -> downloader.getDownloadId(16, EP + "1.mp3") != -1);
		long failed = downloader.getDownloadId(16, EP + "1.mp3");
		// the system gives the first job up; tapping the mark again starts a new one
		shadowOf(shadowOf(downloads(listen)).getRequest(failed)).setStatus(DownloadManager.STATUS_FAILED);
		AppHost.run(1);
		row(listen, 0).findViewById(R.id.txt_DownLoadDetail_DownloadStatus).performClick();
		until(() -> downloader.getDownloadId(16, EP + "1.mp3") != -1 && downloader.getDownloadId(16, EP + "1.mp3") != failed);
		long id = downloader.getDownloadId(16, EP + "1.mp3");
		DownloadManager.Request request = shadowOf(downloads(listen)).getRequest(id);
		assertEquals(EP + "1.mp3", shadowOf(request).getUri().toString());
		// the system queues the job, starts it before it knows the size, and has fetched half the
		// bytes, then all of them
		shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
		// A pending job already shows the progress bar.
		until(() -> row(listen, 0).findViewById(R.id.bar_DownLoadDetail).getVisibility() == View.VISIBLE);
		shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
		AppHost.run(1);
		shadowOf(request).setTotalSize(2000);
		shadowOf(request).setBytesSoFar(1000);
		// 1000 of 2000 bytes is shown as "50%".
		until(() -> text(row(listen, 0), R.id.txt_DownLoadDetail_DownloadStatus).equals("50%"));
		assertEquals("50%", text(row(listen, 0), R.id.txt_DownLoadDetail_DownloadStatus));
		PhoneDownloads.complete(request);
		// A finished download clears the status text, sets the progress to 100 and leaves the file
		// in the media folder.
		until(() -> text(row(listen, 0), R.id.txt_DownLoadDetail_DownloadStatus).isEmpty());
		assertEquals(100, listen.chapters.get(0).getProgress());
		assertEquals("", text(row(listen, 0), R.id.txt_DownLoadDetail_DownloadStatus));
		assertTrue(localFile(EP + "1.mp3").isFile());
		AppHost.save(listen, "listen-downloaded");
		DownloadDatabase db = new DownloadDatabase(listen);
		Cursor log = db.queryRows("filedownlog", null, "book_id=?", new String[] { "16" }, null, null, null);
		assertTrue(log.moveToFirst());
		// In filedownlog, column 1 holds the book name and column 2 the episode name.
		assertEquals("三国评话", log.getString(1));
		assertEquals("第一回 桃园结义", log.getString(2));
		log.close();
		db.close();
		leave(listen);
		DownloadDatabase records = new DownloadDatabase(listen);
		// After the player is left, book 16 has one row in book_message.
		assertEquals(1, count(records.queryRows("book_message", null, "book_id=?", new String[] { "16" }, null, null, null)));
		records.close();

		ListenBookActivity next = openFromDetail(200000);
		assertEquals(100, next.chapters.get(0).getProgress());
		// The next visit reads the saved progress: episode one at 100, episode two still at -1.
		assertEquals(-1, next.chapters.get(1).getProgress());
		play(next, 0);
		// The downloaded episode plays from its local file instead of the URL.
		assertEquals(localFile(EP + "1.mp3").getPath(), source(next));
	}

	@Test
	public void openingReconcilesTheLoggedDownloadsWithTheSystem() throws Exception {
		TestServer.start();
		Context app = RuntimeEnvironment.getApplication();
		MediaDownloader downloader = new MediaDownloader(app);
		DownloadManager dm = downloads(app);
		// Four jobs are enqueued and logged through saveDownloadLog directly, without the player.
		long[] ids = new long[4];
		for (int i = 0; i < 4; i++) {
			ids[i] = dm.enqueue(new DownloadManager.Request(android.net.Uri.parse(EP + (i + 1) + ".mp3")));
			MediaItem episode = new MediaItem();
			episode.setId(16);
			episode.setUrl(EP + (i + 1) + ".mp3");
			downloader.saveDownloadLog(episode, ids[i]);
		}
		// 1: done, file there; 2: done, file gone; 3: unknown to the system; 4: still running
		localFile(EP + "1.mp3").getParentFile().mkdirs();
		Files.write(localFile(EP + "1.mp3").toPath(), new byte[] { 1 });
		shadowOf(shadowOf(dm).getRequest(ids[0])).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		shadowOf(shadowOf(dm).getRequest(ids[1])).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Removing job three means the system no longer knows it.
		dm.remove(ids[2]);
		shadowOf(shadowOf(dm).getRequest(ids[3])).setStatus(DownloadManager.STATUS_RUNNING);

		ListenBookActivity listen = openFromDetail(200000);
		// On opening, only episode one, done with its file present, counts as downloaded. Episodes
		// two to four show -1.
		assertEquals(100, listen.chapters.get(0).getProgress());
		for (int i = 1; i < 4; i++) {
			assertEquals(-1, listen.chapters.get(i).getProgress());
		}
		assertEquals(ids[0], downloader.getDownloadId(16, EP + "1.mp3"));
		// Episode two's log entry and its system request are both dropped, episode three's log
		// entry is dropped, and episode four's running job keeps its log entry and request.
		assertEquals(-1, downloader.getDownloadId(16, EP + "2.mp3"));
		assertNull(shadowOf(dm).getRequest(ids[1]));
		assertEquals(-1, downloader.getDownloadId(16, EP + "3.mp3"));
		assertEquals(ids[3], downloader.getDownloadId(16, EP + "4.mp3"));
		assertNotNull(shadowOf(dm).getRequest(ids[3]));
	}

	/** The player under the screen: play after stop starts again; after an error and before a load it is left alone. */
	@Test
	public void playerStartsAgainAfterStopAndIsLeftAloneAfterAnErrorOrWithoutASource() throws Exception {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 0);
		// Every source lasts 5000 ms, with an error scheduled 500 ms in.
		info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.setMediaInfoProvider(source -> info);
		AudioPlayer audio = new AudioPlayer();
		// ASSERT makes any call in a state the media player does not allow fail the test, so every
		// step below also checks that AudioPlayer calls the player correctly.
		player(audio).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		audio.loadSource(EP + "1.mp3");
		// Idling the looper lets the load finish; the player is then STARTED without a separate
		// play call.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, player(audio).getState());
		audio.stop();
		audio.play();
		assertEquals(ShadowMediaPlayer.State.STARTED, player(audio).getState());
		// One second passes the error at 500 ms. After it, isValidState is false and getDuration
		// reports -1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.ERROR, player(audio).getState());
		assertFalse(audio.isValidState());
		assertEquals(-1, audio.getDuration());
		audio.release();

		AudioPlayer unloaded = new AudioPlayer();
		player(unloaded).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// An AudioPlayer that never loaded a source must release without any invalid call, and its
		// player field becomes null.
		unloaded.release();
		assertNull(unloaded.player);
	}

	/**
	 * Same as the activity overload, for an AudioPlayer used without the screen.
	 */
	static ShadowMediaPlayer player(AudioPlayer audio) {
		return shadowOf(audio.player);
	}
}
