/*
 * Runs the full-screen book reader. It allocates two screen-sized bitmaps and has BookPageFactory
 * open a chapter at a character offset and draw pages into them. It then hands the bitmaps to a
 * curl view when BookshelfManager.readMode is 2, or to a slide view in any other mode. Reader
 * settings (font size, brightness, night mode, line spacing, background, typeface and speech
 * options) load from the "xiaoshuo" SharedPreferences and are written back through one shared
 * editor as controls change. The menu key toggles a top bar and a bottom tab bar, whose tabs open
 * panels stacked over stylePopup; their seek bars, radio groups and buttons report back to this
 * activity or to small listener objects built with it. The reading position is chapterCid plus
 * chapterBegin; page moves refresh it from the engine, and it is saved to the book database on
 * exit or stored as a bookmark.
 */
package com.talmevio.read;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevio.R;
import com.talmevio.activity.BookCardActivity;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.data.BookshelfManager;
import com.talmevio.data.Logger;
import com.talmevio.data.MetaDataHelper;
import com.talmevio.database.BookDatabase;
import com.talmevio.database.DownloadDatabase;
import com.talmevio.download.FontDownloader;
import com.talmevio.model.Setting;
import com.talmevio.tools.FileNames;
import com.talmevio.tools.TypefaceCache;
import com.talmevio.view.AddBookDialog;
import com.talmevio.view.DialogActionListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, radio-group and seek-bar listener, so each callback below
 * dispatches on the view id. As the DialogActionListener passed to AddBookDialog, it releases the
 * speaker and finishes in onAction.
 */
public class ReadActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, DialogActionListener {

	/**
	 * Static, so the colour picked from bgColors by the last onCreate can be read as
	 * ReadActivity.bgColor from anywhere.
	 */
	public static int bgColor = -2506363;
	/**
	 * Indexed by the "read_bg" preference in onCreate, so that stored index has to stay within 0
	 * to 7.
	 */
	static int[] bgColors = new int[] { -2506363, -3344410, -4741494, -602898, -334416, -11504464, -1743376, -839, };

	/**
	 * frontBitmap receives the page on screen and backBitmap the page after it; both are
	 * screenWidth by screenHeight in RGB_565. They and their canvases stay null if allocation ran
	 * out of memory in onCreate.
	 */
	Bitmap frontBitmap = null;
	Bitmap backBitmap = null;
	public Canvas frontCanvas = null;
	public Canvas backCanvas = null;
	Context appContext = null;
	String feeType = "";
	/**
	 * Holds the size seek bar's progress plus 15, so progress 0 means 15. loadSizeSettings
	 * replaces this 30 with the stored "size" or screenWidth / 16.
	 */
	private int fontSize = 30;
	float brightnessUnused;
	/**
	 * Light seek bar value, default 5. The window brightness is brightness / 10 with a floor of
	 * 0.01, so 5 gives 0.5 and 0 gives 0.01.
	 */
	private int brightness;
	private WindowManager.LayoutParams windowParams;
	View loadingView;

	private boolean initDone;
	private TextView titleText;
	private ImageView addBookmarkButton;
	private ImageView backIcon;
	private RelativeLayout sizePanelLayout;
	private RelativeLayout lightPanelLayout;
	private RelativeLayout progressPanelLayout;
	private RelativeLayout soundPanelLayout;
	private ImageView panelIcon;
	private RelativeLayout topBarLayout;

	private SeekBar sizeSeekBar, lightSeekBar;

	private RadioGroup styleRadioGroup, soundRadioGroup;
	private RadioButton styleRadioA, styleRadioB, soundRadioA, soundRadioB;
	SeekBar progressSeekBar;
	private LinearLayout toolbarLayout;
	private LinearLayout fontListLayout;
	private TextView tabStyle, tabPrefs, tabBookmark, tabJump, progressText;
	private ImageButton fontSizeButtonA, fontSizeButtonB, fontSizeButtonC;
	private ImageButton bgButton1, bgButton2, bgButton3, bgButton4, bgButton5, bgButton6, bgButton7, bgButton8;
	/**
	 * Eight swatch buttons in the preferences panel. Button i shows the swatch
	 * colorResIds[fontIndexes[i]].
	 */
	private ImageButton[] colorButtons = new ImageButton[8];
	private int[] colorResIds = new int[] { R.drawable.color1, R.drawable.color2, R.drawable.color3, R.drawable.color4, R.drawable.color5, R.drawable.color6, R.drawable.color7,
			R.drawable.color8, };
	private ImageButton nightButton;
	/**
	 * 0 selects Typeface.DEFAULT. Any other id n is a downloaded font whose download row has
	 * book_id -n and whose file path is fontPaths[n]. The value is persisted as "typeface".
	 */
	int typefaceId = 0;
	String[] fontPaths = new String[8];
	/**
	 * Number of valid leading entries in fontIndexes, which is also the number of visible swatch
	 * buttons.
	 */
	int downloadedFontCount = 1;
	/**
	 * The first downloadedFontCount entries list the font ids the swatches offer. Entry 0 stays 0,
	 * and loadDownloadedFonts writes the rest, so fonts 2 and 5 being downloaded gives 0, 2, 5, 7
	 * with a count of 4.
	 */
	int[] fontIndexes = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
	private SeekBar soundSizeBar;
	private SeekBar soundVolumeBar;
	private CheckBox soundNextCheck;
	/**
	 * Passed to every openBook call, so chapter loading reports back to this activity.
	 */
	private ReaderBridge pageListener = new ChapterLoadBridge(this);
	/**
	 * Offset of the current page's first character in the chapter buffer. It is copied from
	 * getBufBegin after each page move and is the offset saved, bookmarked and used to re-lay out
	 * the page.
	 */
	int chapterBegin;
	private TtsSpeaker ttsSpeaker;
	private Button confirmButton;
	private Button cancelButton;

	private FontDownloader fontManager = null;
	String chapterCid;
	String bookBid;
	String chapterCm;
	/**
	 * Speech settings are static, so the speaker and listener classes can read them as
	 * ReadActivity fields. loadSoundSettings fills them from preferences in onCreate.
	 */
	public static int soundType = 1;
	public static int soundVolume = 65;
	public static int soundSize = 80;
	public static boolean soundNext = true;
	Boolean nightMode;

	/**
	 * Setting carries reader data under unrelated names: width is the book id, version the bid,
	 * date the cid, hint the cm, height the offset, footer the fee type, label the page text,
	 * caption the chapter name and author the "conver" extra.
	 */
	private Setting bookmarkInfo = null;
	PopupWindow topPopup;
	PopupWindow toolPopup;
	private AddBookDialog bookmarkDialog;
	private PopupWindow stylePopup;
	private PopupWindow sizePopup;
	private PopupWindow prefPopup;
	private PopupWindow progressPopup;
	private PopupWindow soundPopup;

	private View topBarView;
	private View toolbarView;
	private View styleView;
	private View sizeView;
	private View prefView;
	private View progressView;
	private View soundView;

	BookPageFactory pageEngine = null;
	/**
	 * First line of the current page, taken from the engine after each move.
	 */
	static String currentPageText = "";
	public static String chapterName = "";
	PageCurlView curlView;
	PageSlideView slideView = null;

	/**
	 * fetchOrder sends message 4 here when the charge result is not valid JSON, and the jump
	 * panel's confirm button posts a ProgressResetTask to it.
	 */
	public Handler uiHandler = new ReadHandler(this);

	/**
	 * 1 while the sound panel is open and speaking, 0 otherwise. dismissPopups and
	 * toggleSoundPanel both rely on it to know whether speech must stop.
	 */
	static int soundPanelState = 0;
	/**
	 * The tab last passed to showToolPopup. The same non-zero tab twice in a row toggles the
	 * panels instead of reopening them.
	 */
	private int lastToolPop = 0;
	float touchOffset = 0.0F;

	/**
	 * The text the speaker reads and the text stored with a bookmark or sent to the chapter list.
	 */
	public static String pageText;

	/**
	 * Set once an order returns success; later charge results then go straight to fetchOrder
	 * instead of opening OrderActivity.
	 */
	boolean purchased = false;
	boolean pendingFlag = false;
	int price = 0;
	boolean orderStarted = false;
	protected long readCount = 1L;
	protected int pageNumber = 1;

	/**
	 * Gives null instead of throwing NoSuchMethodException, so callers test for null.
	 */
	private static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
		Method m;
		try {
			m = cls.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			m = null;
		}
		return m;
	}

	/**
	 * Looks up View.setLayerType by reflection and calls it with LAYER_TYPE_SOFTWARE, so on a
	 * platform whose View lacks that method nothing happens. Any exception from the call is
	 * swallowed.
	 */
	public static void disableHardwareAcceleration(View view) {
		try {
			Method m = findMethod(View.class, "setLayerType", int.class, Paint.class);
			if (m != null) {
				m.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Creates the speaker lazily, then flips soundPanelState. Opening starts speaking pageText,
	 * shows the panel and binds its controls to the static speech values. Closing stops speech and
	 * hides the panel.
	 */
	private void toggleSoundPanel() {
		if (ttsSpeaker == null) {
			ttsSpeaker = new TtsSpeaker(this);
		}
		if (soundPanelState == 0) {
			soundPanelState = 1;
			ttsSpeaker.speak(pageText);

			// Only the view that matches readMode exists after initPageView; the other is null, so
			// every popup is anchored through this same test. The offset screenWidth * 45 / 320
			// gives 67 pixels on a 480-pixel-wide screen.
			if (BookshelfManager.readMode == 2) {
				soundPopup.showAtLocation(curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
			} else {
				soundPopup.showAtLocation(slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
			}
			soundSizeBar = (SeekBar) soundView.findViewById(R.id.seekBarA);
			soundSizeBar.setProgress(ReadActivity.soundSize);
			soundSizeBar.setOnSeekBarChangeListener(this);
			soundVolumeBar = (SeekBar) soundView.findViewById(R.id.seekBarV);
			soundVolumeBar.setProgress(ReadActivity.soundVolume);
			soundVolumeBar.setOnSeekBarChangeListener(this);
			soundRadioGroup = (RadioGroup) soundView.findViewById(R.id.typeGroup);
			soundRadioGroup.setOnCheckedChangeListener(this);
			soundRadioB = (RadioButton) soundView.findViewById(R.id.m_button_b);
			soundRadioA = (RadioButton) soundView.findViewById(R.id.m_button_a);
			// A soundType of 1 checks button A, and any other value checks B.
			if (ReadActivity.soundType == 1) {
				soundRadioA.setChecked(true);
			} else {
				soundRadioB.setChecked(true);
			}
			soundNextCheck = (CheckBox) soundView.findViewById(R.id.next);
			soundNextCheck.setChecked(ReadActivity.soundNext);
			soundNextCheck.setOnCheckedChangeListener(new AutoPlaySwitchListener(this));
			soundPanelLayout = (RelativeLayout) soundView.findViewById(R.id.sound_layout);
			panelIcon = (ImageView) soundView.findViewById(R.id.panelIcon);

			// nightMode is a Boolean filled by loadLightSettings during onCreate, and unboxing it
			// here needs that to have happened.
			if (nightMode) {
				soundPanelLayout.setBackgroundResource(R.drawable.panelbg);
				panelIcon.setBackgroundResource(R.drawable.upbtn);
			} else {
				soundPanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
				panelIcon.setBackgroundResource(R.drawable.upbtn_day);
			}

		} else {

			soundPanelState = 0;
			ttsSpeaker.stopSpeaking();

			soundPopup.dismiss();
		}
	}

	/**
	 * Caches one decoded background together with the night flag it was decoded for.
	 */
	private Bitmap backgroundBitmap = null;
	private boolean cachedNight = false;
	int readBgIndex = 0;

	/**
	 * Returns the cached bitmap when it was decoded for the same mode. Otherwise it recycles the
	 * old one and decodes again. Night always uses the night paper. Day uses the paper only when
	 * readBgIndex is 0 and gives null for any other index. Callers pass the result straight to
	 * pageEngine.setBackground, since the previous bitmap has just been recycled.
	 */
	Bitmap getBackgroundBitmap(boolean night) {
		if (backgroundBitmap != null) {
			if (cachedNight == night) {
				return backgroundBitmap;
			} else {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
		}
		// Recorded before decoding, so after an OutOfMemoryError the cache holds null and the next
		// call for the same mode tries to decode again.
		cachedNight = night;
		try {
			if (night) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.paper_body_night);
			} else {
				if (readBgIndex == 0) {
					backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.paper_body);

				} else {
					backgroundBitmap = null;
				}
			}
		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
		}
		return backgroundBitmap;
	}

	/**
	 * A matching book row marks the book as bookmarked and, unless the intent names an offset
	 * ("cbegin"), overwrites chapterCid and chapterBegin with the stored values (columns 6 and 8).
	 */
	private void readBookmarkRecord(BookDatabase readBookDB) {
		Cursor book = readBookDB.findBook(bookId);
		if (book != null && book.moveToFirst()) {
			hasBookmark = true;
			if (!getIntent().hasExtra("cbegin")) {
				chapterCid = book.getString(6);
				chapterBegin = book.getInt(8);
			}
			book.close();
		} else {
			hasBookmark = false;
		}
	}

	/**
	 * Parses the charge result. If "orderUrl" is present and not null, a ChapterFetchTask runs on
	 * a new thread with that URL and the book flag. A missing orderUrl does nothing, and malformed
	 * JSON sends message 4 to uiHandler.
	 */
	void fetchOrder(String chargeResultString, boolean book) {
		try {
			JSONObject chargeResultJson = new JSONObject(chargeResultString);
			if (!chargeResultJson.isNull("orderUrl")) {
				String strOrderUrl = chargeResultJson.getString("orderUrl");
				new Thread(new ChapterFetchTask(this, strOrderUrl, book)).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			uiHandler.sendEmptyMessage(4);
		}

	}

	// 加载文件预留 7 个字体位置
	private void loadDownloadedFonts() {
		// Called from every onResume, so the font list is rebuilt from the download log each time.
		// Resetting the count to 1 keeps entry 0, the default typeface, and loops over ids 1 to 6.
		// Each id looks up the filedownlog row whose book_id is the negative id and reads the URL
		// from column 4.
		downloadedFontCount = 1;

		for (int i = 1; i < 7; i++) {
			DownloadDatabase dlDB = new DownloadDatabase(this);
			Cursor cur = dlDB.queryRows("filedownlog", null, "book_id=?", new String[] { String.valueOf(-i) }, null, null, null);
			if (cur.moveToFirst()) {
				String url = cur.getString(4);
				cur.getInt(5);
				// Only a font whose file is downloaded is appended. A row that is not downloaded
				// clears the path, and an id with no row leaves its path as it was.
				if (fontManager.isDownloaded(-i, url)) {
					String fileName = FileNames.fromUrl(url) + ".ttf";
					String path = fontManager.findFontPath(fileName);
					fontPaths[i] = path;
					fontIndexes[downloadedFontCount++] = i;
				} else {
					fontPaths[i] = null;
				}
			}
			cur.close();
			dlDB.close();

		}
		// Id 7 always follows the downloaded ones. With nothing downloaded, fontIndexes starts 0,
		// 7 and the count is 2.
		fontIndexes[downloadedFontCount++] = 7;
	}

	/**
	 * Sets hasBookmark and may replace chapterCid and chapterBegin with the stored position. It
	 * opens and closes its own BookDatabase.
	 */
	private void queryBookmark() {
		BookDatabase bookDB = new BookDatabase(this);
		// Calls queryBooksByType(1) before the record lookup and only closes its result.
		bookDB.queryBooksByType(1).close();
		readBookmarkRecord(bookDB);
		bookDB.close();
	}

	/**
	 * Frees the cached background; a later getBackgroundBitmap call decodes it again.
	 */
	final void recycleBackground() {
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}
	/**
	 * One editor is shared by every save method below, and each of them commits straight away.
	 */
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Line-spacing choice read from "paiban" and handed to the page engine in onCreate.
	 */
	int lineSpacingIndex = 1;

	/**
	 * Re-run whenever the menu or the preferences panel opens, so both show the last saved
	 * brightness and night mode.
	 */
	private void loadLightSettings() {//亮度显示加载
		brightness = prefs.getInt("light", 5);
		nightMode = prefs.getBoolean("night", false);
	}

	private void loadSoundSettings() {//设置声音状态加载
		soundType = prefs.getInt("soundType", 1);
		soundVolume = prefs.getInt("soundV", 65);
		soundSize = prefs.getInt("soundSize", 80);
		soundNext = prefs.getBoolean("soundNext", true);
	}

	private int defaultFontSize = 0;

	private void loadSizeSettings() {//初始化字体大小设置
		// Needs screenWidth, which onCreate measures first. A 480-pixel-wide screen gets a default
		// of 30.
		defaultFontSize = this.screenWidth / 16;
		fontSize = prefs.getInt("size", defaultFontSize);
	}

	/**
	 * Copies the current chapter id, chapter name, page text, fee type and offset into
	 * bookmarkInfo, and inserts a row only if no bookmark has the same book id, bid, cid and
	 * offset. The time is stored as "yyyy-MM-dd HH:mm:ss". Any exception shows the failure toast
	 * instead of crashing.
	 */
	private void addBookmark() {//添加书签实现
		MobclickAgent.onEvent(appContext, "NovelRead", "添加书签");
		Date curDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeString = sdf.format(curDate);
		Logger.logDebug("time", timeString);
		try {
			bookmarkInfo.setDate(chapterCid);
			bookmarkInfo.setCaption(chapterName);
			bookmarkInfo.setLabel(pageText);
			bookmarkInfo.setFooter(feeType);
			bookmarkInfo.setHeight(chapterBegin);
			BookDatabase bookDB = new BookDatabase(this);
			boolean isExists = bookDB.isShuqianExists(bookmarkInfo.getWidth(), bookmarkInfo.getVersion(), bookmarkInfo.getDate(), bookmarkInfo.getHeight());
			if (isExists) {
				Toast.makeText(this, "书签已经存在！！", 1000).show();
			} else {
				ContentValues newRow = new ContentValues();
				newRow.put("book_id", bookmarkInfo.getWidth());
				newRow.put("book_name", bookmarkInfo.getTitle());
				newRow.put("shuqian_content", bookmarkInfo.getLabel());
				newRow.put("book_chaptername", bookmarkInfo.getCaption());
				newRow.put("book_bid", bookmarkInfo.getVersion());
				newRow.put("book_cid", bookmarkInfo.getDate());
				newRow.put("book_cm", bookmarkInfo.getHint());
				newRow.put("book_begin", bookmarkInfo.getHeight());
				newRow.put("book_feetype", bookmarkInfo.getFooter());
				newRow.put("book_conver", bookmarkInfo.getAuthor());
				newRow.put("str_time", timeString);
				// Rows go into table type 3 of BookDatabase; a row id above 0 means success.
				long rowID = bookDB.insertBook(newRow, 3);
				Logger.log("insertDB", rowID + "");
				if (rowID > 0) {
					Toast.makeText(this, "书签添加成功！！", 1000).show();
				} else {
					Toast.makeText(this, "书签添加失败！！", 1000).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "书签添加失败！！", 1000).show();
		}
	}

	/**
	 * Brings bookmarkInfo up to date first, so the dialog sees the current position. A new dialog
	 * is built only when none exists or the last one is no longer showing, so repeated calls never
	 * stack dialogs.
	 */
	private void showBookmarkDialog() {

		this.bookmarkInfo.setDate(chapterCid);
		this.bookmarkInfo.setHeight(chapterBegin);
		this.bookmarkInfo.setFooter(feeType);
		if (bookmarkDialog != null) {
			if (!bookmarkDialog.isShowing()) {
				bookmarkDialog = new AddBookDialog(bookmarkInfo, this, this);
				bookmarkDialog.show();
			}
		} else {
			bookmarkDialog = new AddBookDialog(bookmarkInfo, this, this);
			bookmarkDialog.show();
		}
	}

	/**
	 * Reads the level from lightSeekBar, which the preferences tab binds. The night flag is saved
	 * beside it, so toggling night mode also writes the current brightness.
	 */
	private void saveLight() {//亮度改变及亮度显示保存数据
		try {
			brightness = lightSeekBar.getProgress();
			prefsEditor.putInt("light", brightness);
			if (nightMode) {
				prefsEditor.putBoolean("night", true);
			} else {
				prefsEditor.putBoolean("night", false);
			}
			prefsEditor.commit();
		} catch (Exception ex) {
			android.util.Log.e("Read2", "setLight-> Exception error", ex);
		}
	}

	/**
	 * Each layout is inflated once and its view kept, so later code finds controls inside the same
	 * view every time a popup reopens.
	 */
	private void inflatePopups() {//加载弹出菜单界面
		topBarView = getLayoutInflater().inflate(R.layout.readtopbar, null);
		topPopup = new PopupWindow(topBarView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		toolbarView = getLayoutInflater().inflate(R.layout.readpanel, null);
		styleView = getLayoutInflater().inflate(R.layout.readstyle, null);
		toolPopup = new PopupWindow(toolbarView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		stylePopup = new PopupWindow(styleView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		sizeView = getLayoutInflater().inflate(R.layout.readsize, null);
		sizePopup = new PopupWindow(sizeView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		prefView = getLayoutInflater().inflate(R.layout.readpref, null);
		prefPopup = new PopupWindow(prefView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		progressView = getLayoutInflater().inflate(R.layout.readprogress, null);
		progressPopup = new PopupWindow(progressView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		soundView = getLayoutInflater().inflate(R.layout.readsound, null);
		soundPopup = new PopupWindow(soundView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void saveSize() {//保存字体数据
		try {
			// Progress 15 is saved as size 30.
			fontSize = sizeSeekBar.getProgress() + 15;
			prefsEditor.putInt("size", fontSize);
			prefsEditor.commit();
		} catch (Exception ex) {
			android.util.Log.e("Read2", "setSize-> Exception error", ex);
		}
	}

	private void saveSoundType() {//保存声音数据
		try {
			prefsEditor.putInt("soundType", ReadActivity.soundType);
			prefsEditor.commit();
		} catch (Exception ex) {
			android.util.Log.e("Read2", "setSoundType-> Exception error", ex);
		}
	}

	private void saveSoundSize() {//保存语音大小数据
		try {
			prefsEditor.putInt("soundSize", ReadActivity.soundSize);
			prefsEditor.commit();
		} catch (Exception ex) {
			android.util.Log.e("Read2", "setSoundSize-> Exception error", ex);
		}

	}

	final void saveSoundNext() {//保存播放信息
		try {
			prefsEditor.putBoolean("soundNext", ReadActivity.soundNext);
			prefsEditor.commit();
		} catch (Exception ex) {
			android.util.Log.e("Read2", "setSoundNext-> Exception error", ex);

		}
	}

	private void saveSoundVolume() {
		try {
			prefsEditor.putInt("soundV", ReadActivity.soundVolume);
			prefsEditor.commit();
		} catch (Exception ex) {
			android.util.Log.e("Read2", "setSoundV-> Exception error", ex);
		}
	}

	@Override
	public void onAction() {
		if (ttsSpeaker != null) {
			this.ttsSpeaker.release();
		}
		finish();
	}

	/**
	 * Shows the settings panel for tab (1 size/background, 2 preferences, 3 chapter list, 4
	 * jump, 5 sound). Tapping the same non-zero tab again closes the open panels. Any other tab
	 * closes them and opens the new one. stylePopup is shown beneath every panel.
	 */
	public void showToolPopup(int tab) {

		Log.i("hck", "setToolPop: b:" + lastToolPop + "  a:" + tab);
		if (tab == lastToolPop && tab != 0) {

			if (stylePopup.isShowing()) {
				this.dismissPopups();
			} else {
				if (BookshelfManager.readMode == 2) {
					stylePopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				} else {
					stylePopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				}
				if (tab == 1) {
					if (BookshelfManager.readMode == 2) {
						sizePopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
					} else {
						sizePopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
					}
					sizeSeekBar = (SeekBar) sizeView.findViewById(R.id.seekBar1);
					fontSize = prefs.getInt("size", defaultFontSize);
					sizeSeekBar.setProgress(fontSize - 15);
					sizeSeekBar.setOnSeekBarChangeListener(this);
					sizePanelLayout = (RelativeLayout) sizeView.findViewById(R.id.size_layout);
					panelIcon = (ImageView) sizeView.findViewById(R.id.panelIcon);

					if (nightMode) {
						sizePanelLayout.setBackgroundResource(R.drawable.panelbg);
						panelIcon.setBackgroundResource(R.drawable.upbtn);
					} else {
						sizePanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
						panelIcon.setBackgroundResource(R.drawable.upbtn_day);
					}
					this.bindReadStyleButtons();
				}

				if (tab == 2) {
					if (BookshelfManager.readMode == 2) {
						prefPopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
					} else {
						prefPopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
					}
					lightSeekBar = (SeekBar) prefView.findViewById(R.id.seekBar2);
					nightButton = (ImageButton) prefView.findViewById(R.id.night_switch);

					loadLightSettings();
					lightPanelLayout = (RelativeLayout) prefView.findViewById(R.id.light_layout);
					panelIcon = (ImageView) prefView.findViewById(R.id.panelIcon);

					if (nightMode) {
						lightPanelLayout.setBackgroundResource(R.drawable.panelbg);
						panelIcon.setBackgroundResource(R.drawable.upbtn);
					} else {
						lightPanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
						panelIcon.setBackgroundResource(R.drawable.upbtn_day);
					}
					lightSeekBar.setProgress(brightness);
					if (nightMode) {
						nightButton.setImageResource(R.drawable.switchoff);
					} else {
						nightButton.setImageResource(R.drawable.switchon);
					}

					nightButton.setOnClickListener(this);
					lightSeekBar.setOnSeekBarChangeListener(this);
					styleRadioGroup = (RadioGroup) prefView.findViewById(R.id.styleGroup);
					styleRadioGroup.setOnCheckedChangeListener(new ReadModeListener(this));
					styleRadioA = (RadioButton) prefView.findViewById(R.id.style1);
					styleRadioB = (RadioButton) prefView.findViewById(R.id.style2);
					if (BookshelfManager.readMode == 2) {
						styleRadioA.setChecked(true);
					} else {
						styleRadioB.setChecked(true);
					}

					// 加载文件预留 7 个字体位置
					this.colorButtons[0] = (ImageButton) prefView.findViewById(R.id.typeColor1);
					this.colorButtons[1] = (ImageButton) prefView.findViewById(R.id.typeColor2);
					this.colorButtons[2] = (ImageButton) prefView.findViewById(R.id.typeColor3);
					this.colorButtons[3] = (ImageButton) prefView.findViewById(R.id.typeColor4);
					this.colorButtons[4] = (ImageButton) prefView.findViewById(R.id.typeColor5);
					this.colorButtons[5] = (ImageButton) prefView.findViewById(R.id.typeColor6);
					this.colorButtons[6] = (ImageButton) prefView.findViewById(R.id.typeColor7);
					this.colorButtons[7] = (ImageButton) prefView.findViewById(R.id.typeColor8);
					fontListLayout = (LinearLayout) prefView.findViewById(R.id.fontListLayout);
					for (int i = 2; i < 8; i++) {
						this.colorButtons[i].setVisibility(View.INVISIBLE);
					}
					for (int i = 0; i < this.downloadedFontCount; i++) {
						int fontId = fontIndexes[i];
						this.colorButtons[i].setVisibility(View.VISIBLE);
						this.colorButtons[i].setBackgroundResource(this.colorResIds[fontId]);
						this.colorButtons[i].setOnClickListener(new TypefaceClickListener(this));
					}
					if (this.downloadedFontCount <= 4) {
						fontListLayout.setVisibility(View.GONE);
					} else {
						fontListLayout.setVisibility(View.VISIBLE);
					}

				}
				if (tab == 3) {
					this.dismissPopups();
					Intent intent = new Intent();
					intent.setClass(this, BookCardActivity.class);
					intent.putExtra("bookid", this.bookmarkInfo.getWidth());

					intent.putExtra("bookname", this.bookmarkInfo.getTitle());
					intent.putExtra("bookBid", this.bookmarkInfo.getVersion());
					intent.putExtra("bookCid", this.chapterCid);
					intent.putExtra("bookCm", this.bookmarkInfo.getHint());
					intent.putExtra("bookCbegin", this.chapterBegin);
					intent.putExtra("chapterName", chapterName);
					intent.putExtra("words", ReadActivity.pageText);
					intent.putExtra("shuqian", true);
					intent.putExtra("feeType", feeType);

					this.startActivityForResult(intent, 7);
				}
				if (tab == 4) {
					if (BookshelfManager.readMode == 2) {
						progressPopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
					} else {
						progressPopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
					}
					confirmButton = (Button) progressView.findViewById(R.id.confirm);
					cancelButton = (Button) progressView.findViewById(R.id.cancel);
					progressSeekBar = (SeekBar) progressView.findViewById(R.id.readProgress);
					progressText = (TextView) progressView.findViewById(R.id.progress_text);
					float percent = pageEngine.getBufLength() == 0 ? 0 : (float) (this.chapterBegin * 1.0 / pageEngine.getBufLength());
					DecimalFormat decimalFormat = new DecimalFormat("#0");
					String p = decimalFormat.format(percent * 100) + "%";
					progressText.setText(p);
					progressSeekBar.setProgress(Integer.parseInt(decimalFormat.format(percent * 100)));
					progressSeekBar.setOnSeekBarChangeListener(this);
					confirmButton.setOnClickListener(this);
					cancelButton.setOnClickListener(this);
					progressPanelLayout = (RelativeLayout) progressView.findViewById(R.id.progress_layout);
					panelIcon = (ImageView) progressView.findViewById(R.id.panelIcon);
					if (nightMode) {
						progressPanelLayout.setBackgroundResource(R.drawable.panelbg);
						panelIcon.setBackgroundResource(R.drawable.upbtn);
					} else {
						progressPanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
						panelIcon.setBackgroundResource(R.drawable.upbtn_day);
					}
				}
				if (tab == 5) {
					this.toggleSoundPanel();
				}
			}
		} else {

			if (stylePopup.isShowing()) {
				this.dismissPopups();
			}
			if (BookshelfManager.readMode == 2) {
				stylePopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
			} else {
				stylePopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
			}
			if (tab == 1) {
				if (BookshelfManager.readMode == 2) {
					sizePopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				} else {
					sizePopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				}
				sizeSeekBar = (SeekBar) sizeView.findViewById(R.id.seekBar1);
				fontSize = prefs.getInt("size", defaultFontSize);
				sizeSeekBar.setProgress(fontSize - 15);
				sizeSeekBar.setOnSeekBarChangeListener(this);
				sizePanelLayout = (RelativeLayout) sizeView.findViewById(R.id.size_layout);
				panelIcon = (ImageView) sizeView.findViewById(R.id.panelIcon);

				if (nightMode) {
					sizePanelLayout.setBackgroundResource(R.drawable.panelbg);
					panelIcon.setBackgroundResource(R.drawable.upbtn);
				} else {
					sizePanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
					panelIcon.setBackgroundResource(R.drawable.upbtn_day);
				}
				this.bindReadStyleButtons();
			}

			if (tab == 2) {
				if (BookshelfManager.readMode == 2) {
					prefPopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				} else {
					prefPopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				}
				lightSeekBar = (SeekBar) prefView.findViewById(R.id.seekBar2);
				nightButton = (ImageButton) prefView.findViewById(R.id.night_switch);

				loadLightSettings();
				lightSeekBar.setProgress(brightness);
				pageEngine.setBackground(getBackgroundBitmap(nightMode));
				lightPanelLayout = (RelativeLayout) prefView.findViewById(R.id.light_layout);
				panelIcon = (ImageView) prefView.findViewById(R.id.panelIcon);

				if (nightMode) {
					lightPanelLayout.setBackgroundResource(R.drawable.panelbg);
					panelIcon.setBackgroundResource(R.drawable.upbtn);
				} else {
					lightPanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
					panelIcon.setBackgroundResource(R.drawable.upbtn_day);
				}
				if (nightMode) {
					nightButton.setImageResource(R.drawable.switchoff);
				} else {
					nightButton.setImageResource(R.drawable.switchon);
				}

				nightButton.setOnClickListener(this);
				lightSeekBar.setOnSeekBarChangeListener(this);
				styleRadioGroup = (RadioGroup) prefView.findViewById(R.id.styleGroup);
				styleRadioGroup.setOnCheckedChangeListener(new ReadModeListener(this));
				styleRadioA = (RadioButton) prefView.findViewById(R.id.style1);
				styleRadioB = (RadioButton) prefView.findViewById(R.id.style2);
				if (BookshelfManager.readMode == 2) {
					styleRadioA.setChecked(true);
				} else {
					styleRadioB.setChecked(true);
				}

				// 加载文件预留 7 个字体位置
				this.colorButtons[0] = (ImageButton) prefView.findViewById(R.id.typeColor1);
				this.colorButtons[1] = (ImageButton) prefView.findViewById(R.id.typeColor2);
				this.colorButtons[2] = (ImageButton) prefView.findViewById(R.id.typeColor3);
				this.colorButtons[3] = (ImageButton) prefView.findViewById(R.id.typeColor4);
				this.colorButtons[4] = (ImageButton) prefView.findViewById(R.id.typeColor5);
				this.colorButtons[5] = (ImageButton) prefView.findViewById(R.id.typeColor6);
				this.colorButtons[6] = (ImageButton) prefView.findViewById(R.id.typeColor7);
				this.colorButtons[7] = (ImageButton) prefView.findViewById(R.id.typeColor8);
				fontListLayout = (LinearLayout) prefView.findViewById(R.id.fontListLayout);
				for (int i = 2; i < 8; i++) {
					this.colorButtons[i].setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < this.downloadedFontCount; i++) {
					int fontId = fontIndexes[i];
					this.colorButtons[i].setVisibility(View.VISIBLE);
					this.colorButtons[i].setBackgroundResource(this.colorResIds[fontId]);
					this.colorButtons[i].setOnClickListener(new TypefaceClickListener(this));
				}
				if (this.downloadedFontCount <= 4) {
					fontListLayout.setVisibility(View.GONE);
				} else {
					fontListLayout.setVisibility(View.VISIBLE);
				}

			}
			if (tab == 3) {
				this.dismissPopups();
				Intent intent = new Intent();
				intent.setClass(this, BookCardActivity.class);
				intent.putExtra("bookid", this.bookmarkInfo.getWidth());

				intent.putExtra("bookname", this.bookmarkInfo.getTitle());
				intent.putExtra("bookBid", this.bookmarkInfo.getVersion());
				intent.putExtra("bookCid", this.chapterCid);
				intent.putExtra("bookCm", this.bookmarkInfo.getHint());
				intent.putExtra("bookCbegin", this.chapterBegin);
				intent.putExtra("chapterName", chapterName);
				intent.putExtra("words", pageText);
				intent.putExtra("shuqian", true);
				intent.putExtra("feeType", feeType);

				this.startActivityForResult(intent, 7);
			}
			if (tab == 4) {
				if (BookshelfManager.readMode == 2) {
					progressPopup.showAtLocation(this.curlView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				} else {
					progressPopup.showAtLocation(this.slideView, Gravity.BOTTOM, 0, screenWidth * 45 / 320);
				}
				confirmButton = (Button) progressView.findViewById(R.id.confirm);
				cancelButton = (Button) progressView.findViewById(R.id.cancel);
				progressSeekBar = (SeekBar) progressView.findViewById(R.id.readProgress);
				progressText = (TextView) progressView.findViewById(R.id.progress_text);
				float percent = pageEngine.getBufLength() == 0 ? 0 : (float) (this.chapterBegin * 1.0 / pageEngine.getBufLength());
				DecimalFormat decimalFormat = new DecimalFormat("#0");
				String p = decimalFormat.format(percent * 100) + "%";
				progressText.setText(p);
				progressSeekBar.setProgress(Integer.parseInt(decimalFormat.format(percent * 100)));
				progressSeekBar.setOnSeekBarChangeListener(this);
				confirmButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
				progressPanelLayout = (RelativeLayout) progressView.findViewById(R.id.progress_layout);
				panelIcon = (ImageView) progressView.findViewById(R.id.panelIcon);
				if (nightMode) {
					progressPanelLayout.setBackgroundResource(R.drawable.panelbg);
					panelIcon.setBackgroundResource(R.drawable.upbtn);
				} else {
					progressPanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
					panelIcon.setBackgroundResource(R.drawable.upbtn_day);
				}
			}
			if (tab == 5) {

				this.toggleSoundPanel();
			}
		}

		lastToolPop = tab;
	}

	int screenHeight;
	int screenWidth;
	int readHeight;
	private String bookName;
	private int bookId;
	private String bookStatus = "";
	private int chapterCount = 0;
	private String sourceTag = null;
	private boolean hasBookmark;

	/**
	 * The content container is switched to a software layer first. Both views start with
	 * frontBitmap as front and back, and the page touch listener fits the mode: curl for readMode
	 * 2, drag for the rest.
	 */
	public void initPageView() {
		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentlayout);
		disableHardwareAcceleration(contentLayout);

		if (BookshelfManager.readMode == 2) {
			curlView = new PageCurlView(this, screenWidth, readHeight);
			contentLayout.addView(curlView);
			curlView.setBitmaps(frontBitmap, frontBitmap);
			curlView.setOnTouchListener(new PageTouchListener(this));
			slideView = null;
		} else {
			slideView = new PageSlideView(this, screenWidth, readHeight);
			contentLayout.addView(slideView);
			slideView.setBitmaps(frontBitmap, frontBitmap);
			slideView.setOnTouchListener(new PageDragTouchListener(this));
			curlView = null;
		}
	}

	public void prePage() {
		try {
			// An IOException is only logged, so chapterBegin and currentPageText keep their old
			// values.
			pageEngine.loadPrevPage();
			chapterBegin = pageEngine.getBufBegin();
			currentPageText = pageEngine.getFirstLine();
		} catch (IOException e) {
			android.util.Log.e("Read2", "onTouch->prePage error", e);
		}
	}

	public void nextPage() {
		try {
			pageEngine.loadNextPage();
			chapterBegin = pageEngine.getBufBegin();
			currentPageText = pageEngine.getFirstLine();
		} catch (IOException e) {
			android.util.Log.e("Read2", "onTouch->nextPage error", e);
		}
	}

	/**
	 * Updates only the cid, offset and fee-type columns of the book row whose id is
	 * bookmarkInfo.getWidth(), using update type 1.
	 */
	public void saveReadPosition() {
		Logger.log("ReadActivity", "bookCid:" + chapterCid + "bookFeeType:" + feeType);
		bookmarkInfo.setDate(this.chapterCid);
		bookmarkInfo.setHeight(chapterBegin);
		bookmarkInfo.setFooter(feeType);
		ContentValues newRow = new ContentValues();
		newRow.put("book_cid", bookmarkInfo.getDate());
		newRow.put("book_begin", bookmarkInfo.getHeight());
		newRow.put("book_feetype", bookmarkInfo.getFooter());
		BookDatabase mBookDB = new BookDatabase(this);
		mBookDB.updateBook(bookmarkInfo.getWidth(), newRow, 1);
		mBookDB.close();
	}

	public void showMenuPopup() {
		// top menu bar
		if (BookshelfManager.readMode == 2) {
			topPopup.showAtLocation(curlView, Gravity.TOP, 0, 0);
		} else {
			topPopup.showAtLocation(slideView, Gravity.TOP, 0, 0);
		}
		addBookmarkButton = (ImageView) topBarView.findViewById(R.id.bookmarkAdd);
		addBookmarkButton.setOnClickListener(this);
		titleText = (TextView) topBarView.findViewById(R.id.read_book_title);
		backIcon = (ImageView) topBarView.findViewById(R.id.read_book_icon);
		topBarLayout = (RelativeLayout) topBarView.findViewById(R.id.top_layout);
		titleText.setText(bookName);

		// bottom menu bar
		if (BookshelfManager.readMode == 2) {
			toolPopup.showAtLocation(curlView, Gravity.BOTTOM, 0, 0);
		} else {
			toolPopup.showAtLocation(slideView, Gravity.BOTTOM, 0, 0);
		}
		tabStyle = (TextView) toolbarView.findViewById(R.id.style);
		tabPrefs = (TextView) toolbarView.findViewById(R.id.preferences);
		tabBookmark = (TextView) toolbarView.findViewById(R.id.bookmarks);
		tabJump = (TextView) toolbarView.findViewById(R.id.jump);
		TextView tabSound = (TextView) toolbarView.findViewById(R.id.sounds);
		toolbarLayout = (LinearLayout) toolbarView.findViewById(R.id.mylayout);

		// Re-reads night mode so both bars get the right backgrounds each time the menu opens.
		loadLightSettings();
		if (nightMode) {
			toolbarLayout.setBackgroundResource(R.drawable.ximage);
			topBarLayout.setBackgroundResource(R.drawable.ximage);
		} else {
			toolbarLayout.setBackgroundResource(R.color.timage5);
			topBarLayout.setBackgroundResource(R.color.timage5);
		}
		tabStyle.setOnClickListener(this);
		tabPrefs.setOnClickListener(this);
		tabBookmark.setOnClickListener(this);
		tabJump.setOnClickListener(this);
		tabSound.setOnClickListener(this);
		backIcon.setOnClickListener(this);

	}

	public void dismissPopups() {
		stylePopup.dismiss();
		sizePopup.dismiss();
		prefPopup.dismiss();
		progressPopup.dismiss();
		soundPopup.dismiss();
		// soundPanelState is 1 only after toggleSoundPanel has created ttsSpeaker, so the speaker
		// exists here whenever it is stopped.
		if (soundPanelState == 1) {
			soundPanelState = 0;
			ttsSpeaker.stopSpeaking();
		}
	}

	private int tabSelected = 0;

	public void bindReadStyleButtons() {
		// One SettingsClickListener serves the three font-size buttons and the eight background
		// buttons.
		SettingsClickListener styleClickListener = new SettingsClickListener(this);
		fontSizeButtonA = (ImageButton) sizeView.findViewById(R.id.font_btnA);
		fontSizeButtonB = (ImageButton) sizeView.findViewById(R.id.font_btnB);
		fontSizeButtonC = (ImageButton) sizeView.findViewById(R.id.font_btnC);
		fontSizeButtonA.setOnClickListener(styleClickListener);
		fontSizeButtonB.setOnClickListener(styleClickListener);
		fontSizeButtonC.setOnClickListener(styleClickListener);

		// **************************背景*************************

		bgButton1 = (ImageButton) sizeView.findViewById(R.id.bg1);
		bgButton2 = (ImageButton) sizeView.findViewById(R.id.bg2);
		bgButton3 = (ImageButton) sizeView.findViewById(R.id.bg3);
		bgButton4 = (ImageButton) sizeView.findViewById(R.id.bg4);
		bgButton5 = (ImageButton) sizeView.findViewById(R.id.bg5);
		bgButton6 = (ImageButton) sizeView.findViewById(R.id.bg6);
		bgButton7 = (ImageButton) sizeView.findViewById(R.id.bg7);
		bgButton8 = (ImageButton) sizeView.findViewById(R.id.bg8);

		bgButton1.setOnClickListener(styleClickListener);
		bgButton2.setOnClickListener(styleClickListener);
		bgButton3.setOnClickListener(styleClickListener);
		bgButton4.setOnClickListener(styleClickListener);
		bgButton5.setOnClickListener(styleClickListener);
		bgButton6.setOnClickListener(styleClickListener);
		bgButton7.setOnClickListener(styleClickListener);
		bgButton8.setOnClickListener(styleClickListener);

	}

	/**
	 * Re-lays out the current page from the buffer start, then draws the result into the front
	 * and the back bitmap. Both bitmaps are shown without animation.
	 */
	public void refreshPage() {
		Logger.log("drawnext", "postInvalidateUI");
		// Stops a running curl animation before the bitmaps it draws from are repainted.
		if (BookshelfManager.readMode == 2) {
			curlView.stopAnimation();
		}
		try {
			// Lays out from whatever offset the caller set. The callers set both buffer begin and
			// end to chapterBegin first, so the page redraws at the same place.
			pageEngine.relayoutFromBegin();
			chapterBegin = pageEngine.getBufBegin();
			currentPageText = pageEngine.getFirstLine();
		} catch (IOException e) {
			Log.e("Read2", "postInvalidateUI->IOException error", e);
		}
		// The same page goes into both bitmaps, so no stale next page can appear behind a curl.
		pageEngine.drawPage(frontCanvas);
		pageEngine.drawPage(backCanvas);
		if (BookshelfManager.readMode == 2) {
			curlView.setBitmaps(frontBitmap, backBitmap);
			// 更新界面,不显示动画,直接refresh即可
			curlView.postInvalidate();
		} else {
			slideView.setBitmaps(frontBitmap, backBitmap);
			// 更新界面,不显示动画,直接refresh即可
			slideView.postInvalidate();
		}
		loadingView.setVisibility(View.GONE);

	}

	/**
	 * The page on screen is drawn into frontBitmap before the engine advances, then the new page
	 * is drawn into backBitmap. The view then animates from the old page to the new one.
	 */
	public void flipNextPage() {
		if (BookshelfManager.readMode == 2) {
			curlView.stopAnimation();
			// Places the curl corner at the right edge, half way down: (478, 400) on a 480 by 800
			// screen.
			curlView.setCorner(screenWidth - 2, screenHeight / 2);
		} else {
			slideView.stopScroll();
		}
		pageEngine.drawPage(frontCanvas);
		try {
			pageEngine.loadNextPage();
			chapterBegin = pageEngine.getBufBegin();
			currentPageText = pageEngine.getFirstLine();
		} catch (IOException e) {
			android.util.Log.e("Read2", "onTouch->nextPage error", e);
		}

		// On the last page, no back page is drawn, no animation runs and nothing is spoken again.
		if (pageEngine.isAtLastPage()) {

			Toast.makeText(appContext, "已经是最后一页了", Toast.LENGTH_SHORT).show();

		} else {

			pageEngine.drawPage(backCanvas);
			if (BookshelfManager.readMode == 2) {
				curlView.setBitmaps(frontBitmap, backBitmap);
				// simulated move event to start the page curl animation
				MotionEvent sendEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 427, 470, 1);
				curlView.handleTouch(sendEvent);
			} else {
				slideView.setBitmaps(frontBitmap, backBitmap);
				slideView.refresh();
			}
			// Assumes ttsSpeaker exists. It is created at the end of onCreate.
			ttsSpeaker.speak(pageText);
		}
		Log.i("hck", "nest content2: " + pageText);
	}

	/**
	 * Request 5 is a login or charge step. Result 5 carries chapter JSON to load, and result 6 a
	 * charge result. That charge result goes to fetchOrder once purchased is set, or else to
	 * OrderActivity as request 6. Request 6 result 1 marks the book purchased, loads the chapter
	 * and reports success with its price. Request 7 result 111 comes back from BookCardActivity
	 * with a chapter and offset to open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5) {
			if (resultCode == 5) {
				String page = data.getStringExtra("bookJson");
				pageEngine.loadChapter(page, feeType);
			} else if (resultCode == 6) {
				String page = data.getStringExtra("bookJson");
				if (purchased) {
					fetchOrder(page, false);
				} else {
					Intent intent = new Intent();
					intent.putExtra("info", page);
					intent.setClass(this, OrderActivity.class);
					this.startActivityForResult(intent, 6);
				}
			} else {
				loadingView.setVisibility(View.GONE);
				Toast.makeText(this, "登陆失败，请重试", Toast.LENGTH_LONG).show();
			}

		} else if (requestCode == 6) {
			if (resultCode == 1) {
				purchased = true;
				String page = data.getStringExtra("bookJson");
				price = data.getIntExtra("price", 0);
				pageEngine.loadChapter(page, feeType);
				// The reported string is chapterCm, bookBid and the engine's chapter info joined
				// by "|", such as "c1|b2|" plus that info.
				String chargeInfo = chapterCm + "|" + bookBid + "|" + pageEngine.getChapterInfo();
				MetaDataHelper.startDownload(appContext, "success", chargeInfo, "first", null, Integer.toString(price), null);

			} else {
				loadingView.setVisibility(View.GONE);
				Toast.makeText(this, "订购失败，请重试", 1).show();
				MetaDataHelper.startDownload(appContext, "failed", "小说章节付费", "first", null, "1", null);
			}
		} else if (requestCode == 7 && resultCode == 111) {
			String cid = data.getStringExtra("cid");
			String feeType = data.getStringExtra("feeType");
			int begin = data.getIntExtra("begin", 0);
			// The book is reopened at the offset "begin" (a bookmark's, or 0 for a chapter) unless
			// the page is already there.
			if (chapterCid.compareTo(cid) != 0 || chapterBegin != begin) {
				chapterCid = cid;
				this.feeType = feeType;
				try {
					// chapterCid and feeType are already replaced at this point, even if the
					// engine is null and nothing is reopened.
					if (this.pageEngine != null) {
						pageEngine.openBook(bookBid, chapterCid, chapterCm, begin, pageListener, this.feeType);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the sound panel's group uses this listener; the read-mode group has ReadModeListener. A
	 * real switch of voice type restarts speech, but re-selecting the current type does not, and
	 * the type is saved either way.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.m_button_b) {
			if (ReadActivity.soundType == 1) {
				ReadActivity.soundType = 2;
				ttsSpeaker.restartSpeaking();
			}
		} else if (checkedId == R.id.m_button_a) {
			if (ReadActivity.soundType == 2) {
				ReadActivity.soundType = 1;
				ttsSpeaker.restartSpeaking();
			}
		}
		saveSoundType();
	}

	/**
	 * Each id is tested in its own if, not an else chain. The top bar's back icon leaves like the
	 * back key: it shows the bookmark dialog when the book has no bookmark, and otherwise saves
	 * the position and finishes.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.read_book_icon) {
			this.dismissPopups();
			if (!hasBookmark) {
				showBookmarkDialog();
			} else {
				saveReadPosition();
				finish();
			}
		}
		if (v.getId() == R.id.style) {
			MobclickAgent.onEvent(appContext, "NovelRead", "样式");

			tabSelected = 1;
			showToolPopup(tabSelected);
		}
		if (v.getId() == R.id.preferences) {
			MobclickAgent.onEvent(appContext, "NovelRead", "偏好");

			tabSelected = 2;
			showToolPopup(tabSelected);
		}
		if (v.getId() == R.id.bookmarks) {
			MobclickAgent.onEvent(appContext, "NovelRead", "目录书签");

			tabSelected = 3;
			showToolPopup(tabSelected);
		}
		if (v.getId() == R.id.jump) {
			MobclickAgent.onEvent(appContext, "NovelRead", "跳转");

			tabSelected = 4;
			showToolPopup(tabSelected);
		}
		if (v.getId() == R.id.sounds) {
			MobclickAgent.onEvent(appContext, "NovelRead", "语音");

			tabSelected = 5;
			showToolPopup(tabSelected);
		}

		if (v.getId() == R.id.night_switch) {

			if (nightMode) {
				topBarLayout.setBackgroundResource(R.color.timage5);
				toolbarLayout.setBackgroundResource(R.color.timage5);
				pageEngine.setTextColor(Color.rgb(28, 28, 28));
				nightButton.setImageResource(R.drawable.switchon);
				nightMode = false;
			} else {
				topBarLayout.setBackgroundResource(R.drawable.ximage);
				toolbarLayout.setBackgroundResource(R.drawable.ximage);
				pageEngine.setTextColor(Color.rgb(128, 128, 128));
				nightButton.setImageResource(R.drawable.switchoff);
				nightMode = true;
			}
			pageEngine.setBackground(getBackgroundBitmap(nightMode));
			this.saveLight();
			// Begin and end are set to the current offset so that refreshPage re-lays out the same
			// page in the new colours.
			pageEngine.setBufBegin(chapterBegin);
			pageEngine.setBufEnd(chapterBegin);
			this.refreshPage();
			lightPanelLayout = (RelativeLayout) prefView.findViewById(R.id.light_layout);
			panelIcon = (ImageView) prefView.findViewById(R.id.panelIcon);

			if (nightMode) {
				lightPanelLayout.setBackgroundResource(R.drawable.panelbg);
				panelIcon.setBackgroundResource(R.drawable.upbtn);
			} else {
				lightPanelLayout.setBackgroundResource(R.drawable.panelbgwhite);
				panelIcon.setBackgroundResource(R.drawable.upbtn_day);
			}
		}

		// The jump panel's confirm and cancel buttons call the engine's nextPage and prePage.
		// Confirm also posts a ProgressResetTask to uiHandler.
		if (v.getId() == R.id.confirm) {
			pageEngine.nextPage();
			uiHandler.post(new ProgressResetTask(this));
		}

		if (v.getId() == R.id.cancel) {
			pageEngine.prePage();
		}
		if (v.getId() == R.id.bookmarkAdd) {
			addBookmark();
		}
	}

	/**
	 * The steps run in a fixed order. The window is set up, preferences and the stored typeface
	 * load, and the display is measured for the bitmaps. Then the layout and page view are built,
	 * the intent is read, the stored bookmark is applied, popups and settings load, and the page
	 * engine opens the book. The speaker comes last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Keeps the screen on while reading.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		ImageCache.getInstance().clearCache();
		MobclickAgent.onEvent(this, "VisitActivity", "阅读界面");

		// Android accepts window features only before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.fontManager = new FontDownloader(this);

		prefs = getSharedPreferences("xiaoshuo", Context.MODE_APPEND);
		prefsEditor = prefs.edit();
		lineSpacingIndex = prefs.getInt("paiban", 1);
		readBgIndex = prefs.getInt("read_bg", 0);
		// The stored index picks both the shared bgColor and, through readBgIndex, whether the day
		// paper bitmap is used.
		bgColor = bgColors[readBgIndex];
		this.typefaceId = prefs.getInt("typeface", 0);
		// A stored typeface is checked against the download log. If its row is missing or its file
		// is not downloaded, the id falls back to 0 and that is saved. Id 3, for example, looks up
		// book_id "-3".
		if (this.typefaceId != 0) {
			DownloadDatabase dB = new DownloadDatabase(this);
			Cursor cur = dB.queryRows("filedownlog", null, "book_id=?", new String[] { String.valueOf(-this.typefaceId) }, null, null, null);
			if (cur.moveToFirst()) {
				String url = cur.getString(4);
				cur.getInt(5);
				if (fontManager.isDownloaded(-this.typefaceId, url)) {
					String fileName = FileNames.fromUrl(url) + ".ttf";
					String path = fontManager.findFontPath(fileName);
					this.fontPaths[this.typefaceId] = path;
				} else {
					this.typefaceId = 0;
					prefsEditor.putInt("typeface", 0);
					prefsEditor.commit();
				}
			} else {
				this.typefaceId = 0;
				prefsEditor.putInt("typeface", 0);
				prefsEditor.commit();
			}
			cur.close();
			dB.close();
		}
		appContext = this.getBaseContext();

		// Registers this activity in SharedItems.items.
		SharedItems.items.add(this);
		initDone = false;
		//液晶屏幕相关
		Display display = getWindowManager().getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		// The reading area loses screenWidth / 320 pixels of height: a 480 by 800 screen gives
		// 799.
		this.readHeight = this.screenHeight - this.screenWidth / 320;
		// An OutOfMemoryError leaves the bitmaps and canvases null; it is only printed.
		try {
			this.frontBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.RGB_565);
			this.backBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.RGB_565);
			this.frontCanvas = new Canvas(this.frontBitmap);
			this.backCanvas = new Canvas(this.backBitmap);
		} catch (java.lang.OutOfMemoryError e) {

			e.printStackTrace();
		}
		this.setContentView(R.layout.bookread);
		loadingView = findViewById(R.id.placeholderContainer);
		loadingView.setVisibility(View.GONE);
		// Runs before the intent is read, because the view needs only the screen size and
		// frontBitmap.
		this.initPageView();

		bookmarkInfo = new Setting();
		Intent intent = getIntent();
		// With no extras, bookid is -1 and cbegin is 0.
		this.bookId = intent.getIntExtra("bookid", -1);
		this.bookName = intent.getStringExtra("name");
		this.bookBid = intent.getStringExtra("bid");
		this.chapterCid = intent.getStringExtra("cid");
		this.chapterCm = intent.getStringExtra("cm");
		this.chapterBegin = intent.getIntExtra("cbegin", 0);
		this.feeType = intent.getStringExtra("feeType");

		this.bookStatus = intent.getStringExtra("status");
		this.chapterCount = intent.getIntExtra("chapter_count", 0);
		this.sourceTag = intent.getStringExtra("ccc");
		// Must run after the intent is read, because a stored bookmark overrides the chapter id
		// and offset from the intent when the intent names no offset.
		queryBookmark();
		// Filled after queryBookmark, so bookmarkInfo holds the stored chapter and offset when
		// they replaced the intent's.
		bookmarkInfo.setWidth(bookId);
		bookmarkInfo.setTitle(bookName);
		bookmarkInfo.setAuthor(intent.getStringExtra("conver"));
		bookmarkInfo.setSubtitle(intent.getStringExtra("owner"));
		bookmarkInfo.setSource(intent.getStringExtra("bookurl"));
		bookmarkInfo.setVersion(bookBid);
		bookmarkInfo.setDate(chapterCid);

		bookmarkInfo.setHint(chapterCm);
		bookmarkInfo.setHeight(chapterBegin);
		bookmarkInfo.setFooter(feeType);
		bookmarkInfo.setSummary(bookStatus);
		bookmarkInfo.setIndex(chapterCount);

		/** **获取弹窗布局************** */
		inflatePopups();
		loadSizeSettings();
		loadLightSettings();
		loadSoundSettings();

		// The count is kept per book under the key bookBid followed by "count", with a default of
		// 1.
		readCount = prefs.getLong(bookBid + "count", 1L);
		Log.i("begin", "count" + readCount);
		windowParams = getWindow().getAttributes();
		// Brightness 0 would make a fully dark window, so values under 0.01 are raised to 0.01.
		windowParams.screenBrightness = brightness / 10.0f < 0.01f ? 0.01f : brightness / 10.0f;
		getWindow().setAttributes(windowParams);

		Log.i("Read2", "screenWidth:" + this.screenWidth + ",readHeight:" + this.readHeight);
		// The engine lays out pages for screenWidth by readHeight, the same size the page views
		// were given.
		pageEngine = new BookPageFactory(this, screenWidth, readHeight);
		pageEngine.setLineSpacingIndex(lineSpacingIndex);
		if (typefaceId == 0) {
			pageEngine.setTypeface(Typeface.DEFAULT);
		} else {
			pageEngine.setTypeface(TypefaceCache.loadTypeface(this, this.fontPaths[this.typefaceId]));
		}
		if (nightMode) {
			pageEngine.setTextColor(Color.rgb(128, 128, 128));
		} else {
			pageEngine.setTextColor(Color.rgb(28, 28, 28));

		}
		pageEngine.setBackground(getBackgroundBitmap(nightMode));
		try {
			// The font size is set before openBook, so the first layout already uses it.
			pageEngine.setFontSize(this.fontSize);
			pageEngine.openBook(bookBid, this.chapterCid, this.chapterCm, this.chapterBegin, pageListener, feeType);
			// Only the front bitmap is drawn here; both views already display frontBitmap as front
			// and back.
			pageEngine.drawPage(frontCanvas);

		} catch (IOException e1) {
			android.util.Log.e("Read2", "打开电子书失败", e1);
			Toast.makeText(this, "打开电子书失败", Toast.LENGTH_SHORT).show();
		}

		//语音部分控制
		ttsSpeaker = new TtsSpeaker(this);
	}

	/**
	 * Canvases are detached before their bitmaps are recycled. The fields are nulled, so other
	 * null checks skip them afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.ttsSpeaker.release();

		recycleBackground();
		if(this.frontCanvas!= null){
			this.frontCanvas.setBitmap(null);
		}
		if(this.backCanvas!= null){
			this.backCanvas.setBitmap(null);
		}
		if (frontBitmap != null) {
			frontBitmap.recycle();
			frontBitmap = null;
		}
		if (backBitmap != null) {
			backBitmap.recycle();
			backBitmap = null;
		}
		// Only a request to the VM to collect the recycled bitmaps.
		System.gc();
	}

	/**
	 * Back behaviour depends on the "ccc" extra held in sourceTag.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no tag, an open menu is closed first. Otherwise the book either gets the
			// bookmark dialog or saves its position and finishes.
			if (this.sourceTag == null) {
				if (this.menuOpen) {
					this.dismissPopups();
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					this.menuOpen = false;
					toolPopup.dismiss();
					topPopup.dismiss();
				} else {
					if (!this.hasBookmark) {
						this.showBookmarkDialog();
					} else {
						this.saveReadPosition();
						finish();
					}
				}

			} else if (!this.sourceTag.equals("ccc")) {
				// With any other tag, the menu is closed the same way, but a bookmarked book
				// finishes without saving its position.
				if (this.menuOpen) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					this.menuOpen = false;
					toolPopup.dismiss();
					topPopup.dismiss();
					this.dismissPopups();
				} else {
					if (!this.hasBookmark) {
						this.showBookmarkDialog();
					} else {
						finish();
					}
				}
			} else {
				// With the tag "ccc", the menu state is ignored and the book leaves as in the
				// no-tag case.
				if (!this.hasBookmark) {
					this.showBookmarkDialog();
				} else {
					this.saveReadPosition();
					finish();
				}
			}

		}
		// Back is always taken here; every other key goes on to the default key handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * True while the top and bottom bars are showing. It is flipped by the menu key and cleared by
	 * back and by onPause.
	 */
	Boolean menuOpen = false;

	/**
	 * Menu-key release toggles the two bars. Closing them also closes any open tab panel.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (menuOpen) {
				this.menuOpen = false;
				toolPopup.dismiss();
				topPopup.dismiss();
				this.dismissPopups();
			} else {
				this.menuOpen = true;
				showMenuPopup();

			}
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Every popup is closed on pause, so none stays attached while the activity is hidden.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		this.menuOpen = false;
		toolPopup.dismiss();
		topPopup.dismiss();
		this.dismissPopups();
	}

	/**
	 * The font list is rebuilt here, including right after onCreate, so fonts downloaded elsewhere
	 * appear the next time the preferences panel opens.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		loadDownloadedFonts();

	}

	/**
	 * This runs for every step of a drag, so each step saves a setting, and size or jump changes
	 * re-lay out the page. Speech size and volume changes restart the speaker so the new value is
	 * heard.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.seekBarV) {
			soundVolume = soundVolumeBar.getProgress();
			this.ttsSpeaker.restartSpeaking();
			saveSoundVolume();
		} else if (seekBar.getId() == R.id.seekBarA) {
			soundSize = soundSizeBar.getProgress();
			this.ttsSpeaker.restartSpeaking();
			saveSoundSize();
		} else if (seekBar.getId() == R.id.seekBar1) {
			// The new size is applied at the current offset, so the page reflows from the same
			// first character.
			fontSize = sizeSeekBar.getProgress() + 15;
			saveSize();
			pageEngine.setFontSize(fontSize);
			pageEngine.setBufBegin(chapterBegin);
			pageEngine.setBufEnd(chapterBegin);
			this.refreshPage();
		} else if (seekBar.getId() == R.id.seekBar2) {
			brightness = lightSeekBar.getProgress();

			saveLight();
			// Applied to the window at once, with the same 0.01 floor as onCreate.
			windowParams.screenBrightness = brightness / 10.0f < 0.01f ? 0.01f : brightness / 10.0f;
			getWindow().setAttributes(windowParams);
		} else if (seekBar.getId() == R.id.readProgress) {

			int progres = progressSeekBar.getProgress();
			progressText.setText(progres + "%");
			// Percent maps to an offset in the buffer: 37 of a 10000-character buffer gives 3700.
			this.chapterBegin = pageEngine.getBufLength() * progres / 100;
			pageEngine.setBufBegin(chapterBegin);
			pageEngine.setBufEnd(chapterBegin);
			// At 100%, the offset is the end of the buffer, so the view steps back one page and
			// starts at that page's start offset.
			if (progres == 100) {

				try {
					pageEngine.loadPrevPage();
					chapterBegin = pageEngine.getBufBegin();
					pageEngine.setBufBegin(chapterBegin);
					pageEngine.setBufEnd(chapterBegin);

				} catch (IOException e) {
					Log.e("Read2", "onProgressChanged seekBar4-> IOException error", e);
				}
			}
			this.refreshPage();

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	int touchStartX = -1;
	int touchStartY = -1;
	boolean pageTouched = false;
	boolean pageMoved = false;
	boolean pageTurned = false;
}
