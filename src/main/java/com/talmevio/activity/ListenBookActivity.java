/*
 * Shows a book's chapter list, plays its audio chapters and draws playback and per-chapter
 * download progress. onCreate reads the book and saved settings, builds the views and starts the
 * chapter-list load and a progress thread. onReadListLoaded fills chapters, syncs saved download
 * rows through syncChapterDownload, then posts LoadDoneTask. Play requests go through
 * startPlayback or playChapter, which spend one free play unless the book is paid, then run the
 * player on a new thread. Workers report back through the shared handler, and refreshPlayerUi
 * redraws the controls from playStatus, currentIndex, position and duration.
 */
package com.talmevio.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevio.R;
import com.talmevio.adapter.ChapterDownloadAdapter;
import com.talmevio.data.Logger;
import com.talmevio.data.MetaDataHelper;
import com.talmevio.data.ReadListListener;
import com.talmevio.data.ReadListLoader;
import com.talmevio.database.BookDatabase;
import com.talmevio.database.DownloadDatabase;
import com.talmevio.download.DownloadListener;
import com.talmevio.download.MediaDownloader;
import com.talmevio.model.MediaItem;
import com.talmevio.media.AudioPlayer;
import com.talmevio.read.ScreenUtil;
import com.talmevio.tools.FileNames;
import com.talmevio.tools.PrefsHelper;
import com.talmevio.view.RechargeDialog;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ListenBookActivity extends Activity implements View.OnClickListener,
		ReadListListener, DownloadListener {

	/**
	 * Message codes sent to handler. The two private codes are for payment success and running out
	 * of free plays; the package-private ones are also used by the helper classes in this package.
	 */
	private final int msgPaySuccess = 9;
	private final int msgNoFreeTime = 8;
	static final int msgHidePanel = 7;
	static final int msgRefresh = 2;
	static final int msgNextTrack = 3;
	static final int msgStopPlayback = 4;
	static final int msgPrevTrack = 5;
	/**
	 * Values of playStatus. refreshPlayerUi branches on them, and a playing state with isBuffering
	 * set is drawn as buffering.
	 */
	static final int STATUS_STOPPED = -1;
	static final int STATUS_PAUSED = 0;
	static final int STATUS_PLAYING = 12;
	int playMode = 1;
	private boolean isOsVolume = true;
	int mediaVolume = 7;
	/**
	 * When true and isPaid is false, each chapter start uses up one of freeTime. Both are loaded
	 * from PrefsHelper in onCreate.
	 */
	private boolean paySwitch = true;
	boolean isPaid = false;
	/**
	 * Plays left before payment is required. The default is 5, and it is saved under "FreeTime"
	 * after every decrement so the count lasts across launches.
	 */
	private int freeTime = 5;
	boolean isBuffering;
	int playStatus = -1;
	/**
	 * Stays null until onReadListLoaded gets a non-empty list, so any code reading it before then
	 * must check for null first.
	 */
	ArrayList<MediaItem> chapters = null;
	int bookId;
	private String bookOwner;
	private String bookAnnouncer;
	private String bookCover;
	String bookName = "";
	private int startChapter = -1;
	/**
	 * Static, so it is shared by every instance. onCreate resets it to -1, which refreshPlayerUi
	 * and isBookInShelf treat as no chapter chosen.
	 */
	public static int currentIndex = -1;
	private MediaDownloader mediaDownloader = null;
	ChapterDownloadAdapter chapterAdapter = null;
	private ProgressUpdateThread playerThread = null;
	AudioPlayer audioPlayer = null;
	/**
	 * Screen height minus 150dp, set in onCreate. Half of it is the offset used to bring the
	 * playing chapter near the middle of the list.
	 */
	private int listHeight;
	private ImageView backButton;
	private ImageView menuButton;
	private TextView titleText;
	private TextView chapterIndexText;
	private TextView statusText;
	private TextView currentTimeView;
	private TextView totalTimeView;
	private ImageButton rewindButton;
	private ImageButton previousButton;
	private ImageButton playPauseButton;
	private ImageButton nextButton;
	private ImageButton forwardButton;

	AudioManager audioManager;
	SeekBar playbackSeekBar;
	ListView chapterList;
	RelativeLayout loadingLayout;
	RelativeLayout hiddenPanel;

	SeekBar volumeSeekBar;
	TextView volumeValueText;
	TextView volumeText;
	ImageButton playModeButton;
	ImageButton collectButton;
	private CheckBox autoPlayCheckBox;

	private RelativeLayout bottomBar;
	boolean isPanelShown = false;
	private String appName = "";
	boolean inShelf = false;
	private ReadListLoader readListLoader = null;
	boolean isSeeking = false;
	/**
	 * All worker threads and listeners post here, so UI updates reach the views through this one
	 * handler.
	 */
	Handler handler = new ListenHandler(this);
	RechargeDialog rechargeDialog = null;
	private boolean pausedByCall = false;
	private PhoneStateListener phoneStateListener = new CallStateListener(this);

	/**
	 * Sets a chapter's progress from the DownloadManager state of its saved download. Progress is
	 * 100 when finished and the file is present, and -1 when not usable. Paused, pending, running
	 * and failed downloads leave progress as it is.
	 */
	private void syncChapterDownload(long downloadid, MediaItem chapter) {
		int status = mediaDownloader.getDownloadStatus(downloadid);
		if (status == DownloadManager.STATUS_PAUSED
				|| status == DownloadManager.STATUS_PENDING
				|| status == DownloadManager.STATUS_RUNNING) {
		} else if (status == DownloadManager.STATUS_SUCCESSFUL) {
			// The file name is built from the URL the same way as in getChapterPath, so both look
			// for the same local file.
			String fileName = FileNames.toFileName(chapter.getUrl())
					+ ".mp3";
			String filePath = mediaDownloader.findMediaPath(fileName);
			// The download reported success but no file was found. The entry is cancelled and the
			// log row removed so it is not restored again.
			if (filePath == null) {
				mediaDownloader.cancelDownload(downloadid);
				mediaDownloader.removeDownloadLog(chapter.getId(),
						chapter.getUrl());
				chapter.setProgress(-1);
			} else {
				chapter.setProgress(100);
			}
		} else if (status == DownloadManager.STATUS_FAILED) {
		} else if (status == -1) {
			// A status of -1 from getDownloadStatus drops only the log row. The chapter's progress
			// is not changed.
			mediaDownloader.removeDownloadLog(chapter.getId(), chapter.getUrl());
		}
	}

	/**
	 * Does a linear search for the chapter whose URL matches the saved key and syncs only the
	 * first match. A key that matches no chapter is ignored.
	 */
	private void restoreChapterStatus(String time, long downloadid) {
		for (int i = 0, l = chapters.size(); i < l; i++) {
			MediaItem chapter = chapters.get(i);
			if (chapter.getUrl().equals(time)) {
				syncChapterDownload(downloadid, chapter);
				break;
			}
		}
	}

	/**
	 * Finds and wires every view. The list starts hidden behind the loading layout, and the hidden
	 * panel starts gone. This must run before refreshPlayerUi, which writes to these views.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.bts_back);
		menuButton = (ImageView) findViewById(R.id.bts_menu);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.bts_title);
		titleText.setText(bookName);

		loadingLayout = (RelativeLayout) findViewById(R.id.listen_book_list_layout_loading);
		chapterList = (ListView) findViewById(R.id.listen_book_list_view);
		loadingLayout.setVisibility(View.VISIBLE);
		chapterList.setVisibility(View.GONE);
		chapterList.setOnTouchListener(new BookPanelTouchListener(this));

		chapterIndexText = (TextView) findViewById(R.id.bottom_current_index_text_view);
		statusText = (TextView) findViewById(R.id.bottom_current_status_text_view);
		playbackSeekBar = (SeekBar) findViewById(R.id.bottom_playback_seek_bar);
		playbackSeekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
		currentTimeView = (TextView) findViewById(R.id.bottom_current_time_text_view);
		totalTimeView = (TextView) findViewById(R.id.bottom_total_time_text_view);

		rewindButton = (ImageButton) findViewById(R.id.ib_stop);
		previousButton = (ImageButton) findViewById(R.id.ib_prop);
		playPauseButton = (ImageButton) findViewById(R.id.ib_pause);
		nextButton = (ImageButton) findViewById(R.id.ib_next);
		forwardButton = (ImageButton) findViewById(R.id.ib_more);
		rewindButton.setOnClickListener(new PlayerControlClickListener(this));
		previousButton.setOnClickListener(new PlayerControlClickListener(this));
		playPauseButton.setOnClickListener(new PlayerControlClickListener(this));
		nextButton.setOnClickListener(new PlayerControlClickListener(this));
		forwardButton.setOnClickListener(new PlayerControlClickListener(this));

		hiddenPanel = (RelativeLayout) findViewById(R.id.content_hidden_panel);
		hiddenPanel.setVisibility(View.GONE);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_message_detail);
		bottomBar.setOnClickListener(this);
		playModeButton = (ImageButton) findViewById(R.id.ib_play_mode);
		volumeText = (TextView) findViewById(R.id.volume_text_view);
		collectButton = (ImageButton) findViewById(R.id.ib_collection);
		volumeValueText = (TextView) findViewById(R.id.volume_value_text_view);
		autoPlayCheckBox = (CheckBox) findViewById(R.id.volume_play_check_box);

		volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		playModeButton.setOnClickListener(new FavoriteModeClickListener(this));
		collectButton.setOnClickListener(new FavoriteModeClickListener(this));
		autoPlayCheckBox.setOnClickListener(new FavoriteModeClickListener(this));
	}

	/**
	 * Runs once the chapter list has loaded. It binds the adapter, then auto-plays the chapter
	 * passed in the intent extra "bookChapter" if that index is within range.
	 */
	final void startPlayback() {
		chapterAdapter = new ChapterDownloadAdapter(this, mediaDownloader);
		chapterAdapter.setItems(chapters);
		chapterList.setAdapter(chapterAdapter);

		if (startChapter >= 0 && startChapter < chapters.size()) {
			// Pay check. With freeTime 5 the chapter plays and 4 is saved. With 0, msgNoFreeTime
			// is sent and no chapter is selected or played.
			if (paySwitch && isPaid == false) {
				if (freeTime <= 0) {
					handler.sendEmptyMessage(msgNoFreeTime);
					return;
				} else {
					freeTime--;
					PrefsHelper.getInstance(this).putInt("FreeTime", freeTime);
					PrefsHelper.getInstance(this).commit();
				}
			}
			currentIndex = startChapter;
			// Scrolls so the starting chapter sits listHeight / 2 pixels from the top of the list.
			chapterList.setSelectionFromTop(currentIndex, listHeight / 2);
			new Thread(new InitialPlayTask(this)).start();
		}
	}

	/**
	 * Returns false when there is no valid current chapter. Otherwise it looks in
	 * books_table_tingdan for a row matching the chapter's id (set to bookId on load) and the
	 * current index.
	 */
	final boolean isBookInShelf() {
		if (chapters == null || currentIndex < 0
				|| currentIndex >= chapters.size()) {
			return false;
		}
		BookDatabase db = new BookDatabase(this);
		String where = "book_id=? and media_chapter=?";
		return db.existsWithSelection(
				where,
				new String[] {
						String.valueOf(chapters.get(currentIndex).getId()),
						String.valueOf(currentIndex) },
				"books_table_tingdan");
	}

	// restore download status and record
	private void restoreDownloadState() {
		// Reads this book's rows from filedownlog. Column 4 is the URL key matched against getUrl,
		// and column 5 is the download id.
		DownloadDatabase db = new DownloadDatabase(this);
		String where = "book_id=?";
		Cursor cursor = db.queryRows("filedownlog", null, where,
				new String[] { String.valueOf(bookId) }, null, null, null);

		if (cursor.moveToFirst()) {
			restoreChapterStatus(cursor.getString(4), cursor.getLong(5));
			while (cursor.moveToNext()) {
				restoreChapterStatus(cursor.getString(4), cursor.getLong(5));
			}
			cursor.close();
			db.close();
			// Message 1 is sent only when at least one saved row was restored.
			handler.sendEmptyMessage(1);
		} else {
			cursor.close();
			db.close();
		}
	}

	/**
	 * Writes a book_message row for this book at most once. It writes only if no row exists and
	 * the book is either in books_table_tingdan or has a row in filedownlog.
	 */
	private void saveBookRecord() {
		if (chapters == null || chapters.size() == 0) {
			return;
		}
		DownloadDatabase db = new DownloadDatabase(this);
		Cursor cursor = db.queryRows("book_message", null, "book_id=?",
				new String[] { String.valueOf(bookId) }, null, null, null);
		// If a row already exists, the method returns before any other query, so an existing
		// record is never overwritten.
		if (cursor.getCount() > 0) { // Already have record in db, do nothing
			cursor.close();
			db.close();
			return;
		}

		cursor.close();
		boolean needToSave = false;
		if (!needToSave) {
			BookDatabase bookDb = new BookDatabase(this);
			Cursor cursor4 = bookDb.queryWithSelection("book_id=?",
					new String[] { String.valueOf(bookId) },
					"books_table_tingdan");
			if (cursor4.getCount() > 0) {
				needToSave = true;
				cursor4.close();
				bookDb.close();
			}
		}

		// The download log is checked only when the shelf table had no match.
		if (!needToSave) {
			Cursor cursor2 = db.queryRows("filedownlog", null,
					"book_id=?",
					new String[] { String.valueOf(bookId) }, null, null, null);

			if (cursor2.getCount() > 0) {
				needToSave = true;
				cursor2.close();
			}
		}

		// The history fields point at chapter 0, using its name and the current chapter count.
		if (needToSave) {
			ContentValues values = new ContentValues();
			values.put("book_id", bookId);
			values.put("book_name", bookName);
			values.put("book_owner", bookOwner);
			values.put("book_announcer", bookAnnouncer);
			values.put("book_cover", bookCover);
			values.put("media_chapter_count", chapters.size());
			values.put("media_his_chapter", 0);
			values.put("media_his_chaptername", chapters.get(0).getChapterName());
			values.put("media_his_chapter_time", 2222);
			db.insertRow("book_message", values);
		}
		db.close();
	}

	/**
	 * Formats milliseconds as m:ss, rounding up to a whole second. For example, 61500 gives 62 s
	 * and prints "1:02", while 60000 prints "1:00". Any input returns "-:--" while duration is
	 * still -1.
	 */
	public String formatTime(long position) {
		String retString;
		if (duration == -1) {
			retString = "-:--";
		} else {
			int remTime = (int) (position / 1000 * 1000 == position ? position / 1000
					: position / 1000 + 1);
			retString = String.valueOf(remTime / 60) + ":";
			if (remTime % 60 < 10) {
				retString += ("0" + remTime % 60);
			} else {
				retString += remTime % 60;
			}
		}
		return retString;
	}

	/**
	 * Both values are in milliseconds, as formatTime and getPlayProgress expect. A duration of -1
	 * means it is not yet known.
	 */
	long duration = -1;
	long position = -1;

	/**
	 * Redraws the bottom bar from playStatus, currentIndex, position and duration. It is called
	 * from onCreate and by the helpers after state changes.
	 */
	public void refreshPlayerUi() {
		Logger.logDebug("updateUIData", "mPlayStatus:" + playStatus
				+ "mCurrentPlayItem:" + currentIndex + "listSize:"
				+ (chapters == null ? -1 : chapters.size()) + "mDuration:"
				+ duration + "mCurrentDuration" + position);
		// Both skip buttons are first reset to their normal images. The branches below then swap
		// in the alternate image at the first or last chapter.
		previousButton.setBackgroundResource(R.drawable.btn_shangyiji_ondark);
		nextButton.setBackgroundResource(R.drawable.btn_xiayiji_ondark);
		if (playStatus == STATUS_STOPPED) {
			/**
			 * 停止状态
			 */
			chapterIndexText.setText("");
			statusText.setText("停止播放");
			currentTimeView.setText("-:--");
			totalTimeView.setText("-:--");
			playbackSeekBar.setProgress(0);
			playPauseButton.setBackgroundResource(R.drawable.btn_play_ondark);
			previousButton.setBackgroundResource(R.drawable.btn_shangyiji_ondark);
			nextButton.setBackgroundResource(R.drawable.btn_xiayiji_ondark);
		} else if (playStatus == STATUS_PAUSED) {
			// The paused view shows a 1-based index, for example "3/20" when currentIndex is 2 of
			// 20 chapters, along with the chapter name and times.
			chapterIndexText.setText((currentIndex + 1) + "/"
					+ (chapters != null ? chapters.size() : 0));
			if (chapters != null && currentIndex >= 0
					&& currentIndex < chapters.size()) {
				statusText.setText("暂停播放：" + chapters.get(currentIndex).getChapterName());
			}
			currentTimeView.setText(formatTime(position));
			totalTimeView.setText(formatTime(duration));
			playbackSeekBar.setProgress(getPlayProgress());
			playPauseButton.setBackgroundResource(R.drawable.btn_play_ondark);
			if (currentIndex == 0) {
				previousButton.setBackgroundResource(R.drawable.btn_shangyiji);
			} else if (chapters != null && currentIndex == chapters.size() - 1) {
				nextButton.setBackgroundResource(R.drawable.btn_xiayiji);
			}
		} else if (playStatus == STATUS_PLAYING && isBuffering) {
			// While buffering, the index is shown only from the second chapter on, and the times
			// show "-:--".
			if (currentIndex > 0) {
				chapterIndexText.setText((currentIndex + 1) + "/"
						+ (chapters != null ? chapters.size() : 0));
			} else {
				chapterIndexText.setText("");
			}
			statusText.setText("正在缓冲,请稍后...");
			currentTimeView.setText("-:--");
			totalTimeView.setText("-:--");
			playbackSeekBar.setProgress(getPlayProgress());
			playPauseButton.setBackgroundResource(R.drawable.btn_play_ondark);
			if (currentIndex == 0) {
				previousButton.setBackgroundResource(R.drawable.btn_shangyiji);
			} else if (chapters != null && currentIndex == chapters.size() - 1) {
				nextButton.setBackgroundResource(R.drawable.btn_xiayiji);
			}
		} else if (playStatus == STATUS_PLAYING) {
			chapterIndexText.setText((currentIndex + 1) + "/"
					+ (chapters != null ? chapters.size() : 0));
			// The chapter name is taken without a bounds check, so this branch depends on chapters
			// and currentIndex being valid while playing.
			statusText.setText("正在播放：" + chapters.get(currentIndex).getChapterName());
			currentTimeView.setText(formatTime(position));
			totalTimeView.setText(formatTime(duration));
			playbackSeekBar.setProgress(getPlayProgress());
			playPauseButton.setBackgroundResource(R.drawable.btn_pause_ondark);
			previousButton.setBackgroundResource(R.drawable.btn_shangyiji_ondark);
			nextButton.setBackgroundResource(R.drawable.btn_xiayiji_ondark);
			if (currentIndex == 0) {
				previousButton.setBackgroundResource(R.drawable.btn_shangyiji);
			} else if (chapters != null && currentIndex == chapters.size() - 1) {
				nextButton.setBackgroundResource(R.drawable.btn_xiayiji);
			}
		}
		// Lets the chapter rows redraw so their progress values and current chapter are shown.
		if (chapterAdapter != null) {
			chapterAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts the given chapter on a new thread after the pay check. If the panel is shown, a
	 * message is first queued to hide it.
	 */
	public void playChapter(int index) {
		if (isPanelShown) {
			handler.sendEmptyMessage(msgHidePanel);
		}
		// currentIndex is set before the range check, so an index that is out of range is still
		// stored even though nothing plays.
		currentIndex = index;
		if (currentIndex < 0 || currentIndex >= chapters.size()) {
			return;
		}
		if (paySwitch && isPaid == false) {
			if (freeTime <= 0) {
				// Stop is queued before the no-free-time message, so playback halts before the
				// payment prompt is handled.
				handler.sendEmptyMessage(msgStopPlayback);
				handler.sendEmptyMessage(msgNoFreeTime);
				return;
			} else {
				freeTime--;
				PrefsHelper.getInstance(this).putInt("FreeTime", freeTime);
				PrefsHelper.getInstance(this).commit();
			}
		}
		new Thread(new PlayUrlTask(this, index)).start();
	}

	// download status callback
	@Override
	public void onProgress(String time, int status, int progress) {
		Logger.logDebug("DownLoadStatus", "status: " + status);
		MediaItem presenter = null;
		// Finds the chapter whose URL matches the download key. Reports for keys that match no
		// chapter are dropped with no redraw.
		for (int i = 0, l = chapters.size(); i < l; i++) {
			MediaItem chapter = chapters.get(i);
			if (chapter.getUrl().equals(time)) {
				presenter = chapter;
				break;
			}
		}
		if (presenter != null) {
			// Success and running keep the given progress, pending becomes 0 and failed becomes
			// -1. Any other status leaves progress unchanged but still triggers a redraw.
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				presenter.setProgress(progress);
			} else if (status == DownloadManager.STATUS_PENDING) {
				presenter.setProgress(0);
			} else if (status == DownloadManager.STATUS_RUNNING) {
				presenter.setProgress(progress);
			} else if (status == DownloadManager.STATUS_FAILED) {
				presenter.setProgress(-1);
			}
			handler.sendEmptyMessage(1);
		}
	}

	// get chapter list callback
	@Override
	public void onReadListLoaded(ArrayList<MediaItem> chapterList) {
		// An empty or null result is ignored, so the loading layout stays up.
		if (chapterList == null || chapterList.size() == 0) {
			return;
		}
		// Each chapter gets the book name and id, and its position is set as its kind, before
		// download rows are matched against it.
		chapters = chapterList;
		for (int i = 0, len = chapters.size(); i < len; i++) {
			MediaItem chapter = chapters.get(i);
			chapter.setBookName(bookName);
			chapter.setId(bookId);
			chapter.setKind(i);
		}
		// Download progress is restored before LoadDoneTask runs on the handler, so the list
		// appears with its progress already filled in.
		restoreDownloadState();
		handler.post(new LoadDoneTask(this));
	}

	/**
	 * Progress in thousandths of the duration. For example, 30000 ms into a 120000 ms chapter
	 * gives 250. It returns 0 until position is positive.
	 */
	public int getPlayProgress() {
		return position <= 0 ? 0
				: (int) ((position * 1000 / duration));
	}

	/**
	 * Returns the local file path when the chapter is fully downloaded (progress 100) and the file
	 * exists, otherwise the remote URL.
	 */
	public String getChapterPath(int index) {
		MediaItem chapter = chapters.get(index);
		String path = chapter.getUrl();
		String name = FileNames.toFileName(path) + ".mp3";
		String pathString;
		// With mounted external storage the file is looked for under /mbreader/media/. Otherwise
		// it is looked for in the app's own external files directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			pathString = Environment.getExternalStorageDirectory().getPath()
					+ "/mbreader/media/" + name;
		} else {
			pathString = getExternalFilesDir("/media/") + File.separator + name;
		}
		Logger.log("readUrl", pathString);
		if (chapter.getProgress() == 100
				&& new File(pathString).exists()) {
			path = pathString;
		}
		return path;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 6 is the payment result. Only resultCode 100 counts as success, and it is turned
		// into the string "true" before the contains check.
		if (requestCode == 6) {
			Logger.logDebug("lang", "3");
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String result = "" + (resultCode == 100);
				String orderPrice = "" + bundle.getInt("order_price");
				String orderId = "" + bundle.getString("order_id");
				String payResultId = "" + bundle.getString("pay_result_id");
				String payResultMsg = "" + bundle.getString("pay_result_msg");
				Logger.logDebug("lang", result);
				if (result.contains("true")) {
					handler.sendEmptyMessage(msgPaySuccess);
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					// Both outcomes are reported through MetaDataHelper.startDownload with the
					// order price. Only success sends msgPaySuccess.
					MetaDataHelper.startDownload(this, "success", appName
							+ "有声小说功能解锁", null, null, orderPrice + "", null);
				} else {
					Toast.makeText(this, "支付失败" + payResultMsg,
							Toast.LENGTH_SHORT).show();

					MetaDataHelper.startDownload(this, "failed", appName
							+ "有声小说功能解锁", null, null, orderPrice + "", null);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Sets the paused state before finishing. Taps on the bottom bar are accepted but do
		// nothing.
		if (id == R.id.bts_back) {
			playStatus = STATUS_PAUSED;
			finish();
		} else if (id == R.id.bottom_message_detail) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen_book);
		MobclickAgent.onEvent(this, "VisitActivity", "听书主界面");
		appName = getResources().getString(R.string.app_name);
		// The list area is the screen height less 150dp of fixed controls.
		int wh = ScreenUtil.getDisplay(this).getHeight();
		listHeight = wh - ScreenUtil.dpToPx(this, 150f);
		Intent intent = getIntent();
		bookId = intent.getIntExtra("bookid", 0);
		bookName = intent.getStringExtra("bookname");
		startChapter = intent.getIntExtra("bookChapter", -1);
		bookOwner = intent.getStringExtra("bookowner");
		bookAnnouncer = intent.getStringExtra("bookannouncer");
		bookCover = intent.getStringExtra("bookcover");
		// Views must exist before the volume bar and refreshPlayerUi are set up below.
		initViews();
		playMode = PrefsHelper.getInstance(this).getInt("MediaPlayMode", 1);
		isOsVolume = PrefsHelper.getInstance(this).getBoolean("isOsVolume",
				true);
		mediaVolume = PrefsHelper.getInstance(this).getInt("MediaVolume", 7);
		freeTime = PrefsHelper.getInstance(this).getInt("FreeTime", 5);
		isPaid = PrefsHelper.getInstance(this).getBoolean("Pay", false);
		paySwitch = PrefsHelper.getInstance(this).getBoolean("pay_switch",
				true);

		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// The saved media volume is applied to the system music stream at startup, with no UI
		// flags.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, 0);
		volumeSeekBar.setProgress(mediaVolume);
		isPanelShown = false;
		playStatus = STATUS_STOPPED;
		// Starts in a stopped state with no chapter, so the first redraw shows "-:--" times.
		currentIndex = -1;
		refreshPlayerUi();
		mediaDownloader = new MediaDownloader(this);
		mediaDownloader.setListener(this);
		readListLoader = new ReadListLoader(this, bookId);
		readListLoader.setListener(this);
		// The listener is set before load, so the callback reaches onReadListLoaded.
		readListLoader.load();
		audioPlayer = new AudioPlayer();
		playerThread = new ProgressUpdateThread(this);
		playerThread.start();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loader's listener is cleared and call-state listening is stopped so neither calls
		// back into this destroyed activity. Then the progress thread stops, the player is
		// released and the book record is saved.
		readListLoader.setListener(null);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (playerThread != null) {
			playerThread.stopRunning();
		}
		if (audioPlayer != null) {
			audioPlayer.release();
		}
		saveBookRecord();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back finishes the activity and returns false. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
