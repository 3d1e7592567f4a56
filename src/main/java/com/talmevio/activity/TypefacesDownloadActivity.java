/*
 * Font download screen: FontManager is started with this activity, whose onFontsLoaded marks each
 * Record as downloaded or not, and FontDownloader reports progress to onProgress. Both callbacks
 * store a record's state in its max and min values and then refresh through the handler, a
 * TypefacesDownloadHandler. The listeners are cleared in onDestroy so later callbacks stop
 * reaching this screen.
 */
package com.talmevio.activity;

import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.FontListAdapter;
import com.talmevio.data.FontManager;
import com.talmevio.data.FontsCallback;
import com.talmevio.data.Logger;
import com.talmevio.download.FontDownloadListener;
import com.talmevio.download.FontDownloader;
import com.talmevio.model.Record;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 字体下载界面
 */
public class TypefacesDownloadActivity extends BaseActivity implements
		View.OnClickListener, FontsCallback, FontDownloadListener {

	private TextView titleView;

	private ImageView backButton;// 返回按钮

	private ListView fontListView;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private ArrayList<Record> fontList = null;

	RelativeLayout loadingLayout = null;

	private FontManager fontLoader = null;
	private FontDownloader fontDownloader = null;

	Handler handler = new TypefacesDownloadHandler(this);

	FontListAdapter adapter = null;

	/**
	 * 初始化界面元素
	 */
	public void initViews() {
		titleView = (TextView) this.findViewById(R.id.bar_text);
		titleView.setText("字体下载");

		backButton = (ImageView) this.findViewById(R.id.bar_button_left);
		backButton.setOnClickListener(this);

		fontListView = (ListView) this
				.findViewById(R.id.typefaces_download_listview);

		loadingLayout = (RelativeLayout) this
				.findViewById(R.id.typefaces_download_loadinglayout);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hands the adapter the current fontDownloader and fontList, so both need to be set first; an
	 * adapter built before onFontsLoaded receives a null list.
	 */
	public void initAdapter() {
		adapter = new FontListAdapter(this, fontDownloader);
		adapter.setBooks(fontList);
		fontListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_button_left) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.download_typefaces);
		MobclickAgent.onEvent(this, "VisitActivity", "字体下载界面");
		initViews();
		prefs = this.getSharedPreferences("xiaoshuo",
				MODE_APPEND);
		prefsEditor = prefs.edit();

		fontLoader = new FontManager(this);
		fontLoader.loadFonts();

		fontDownloader = new FontDownloader(this);
		fontDownloader.setListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners are detached after super, so any later load or download callbacks no longer
		// reach this destroyed activity.
		fontLoader.setListener(null);
		fontDownloader.setListener((FontDownloadListener) null);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onProgress(String url, int status, int percent) {
		Logger.logDebug("DownLoadStatus", "status: " + status + "percent:"
				+ percent);
		// Finds the first record whose name equals the reported URL.
		int i, count = fontList.size();
		Record item = null;
		for (i = 0; i < count; i++) {
			item = fontList.get(i);
			if (item.getName().equals(url)) {
				break;
			}

			// Cleared on each miss, so after the loop item is non-null only when a name matched;
			// an unknown URL changes nothing and sends no message.
			item = null;
		}

		if (item != null) {
			// Paused and pending keep the record's values but still send the refresh message
			// below.
			if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING) {
				// 这两种状态不更新进度
			} else {
				// State codes kept in the record: running stores the percent with 2, success 100
				// with 8, and failure -1 with -1; for example, a running download at 40 percent
				// becomes 40 and 2.
				if (status == DownloadManager.STATUS_RUNNING) {
					item.setMaxValue(percent);
					item.setMinValue(2);
				} else if (status == DownloadManager.STATUS_SUCCESSFUL) {
					item.setMaxValue(100);
					item.setMinValue(8);
				} else if (status == DownloadManager.STATUS_FAILED) {
					item.setMaxValue(-1);
					item.setMinValue(-1);
				}
			}

			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Marks each font as downloaded (100/8) or not (-1/-1). A null or empty list only hides the
	 * progress view, leaving an empty list.
	 */
	@Override
	public void onFontsLoaded(ArrayList<Record> fonts) {
		fontList = fonts;
		if (fontList == null || fontList.size() == 0) {
			handler.post(new TypefacesHideProgressRunnable(this));
			return;
		}

		int i = fontList.size() - 1;
		Record item = null;
		int type = 0;
		// Walks from the last record to the first; each record is handled on its own, so the order
		// does not change the result.
		for (; i >= 0; i--) {
			item = fontList.get(i);
			// Reset for each record; labels other than the six listed keep type 0, and that type
			// together with the record's name decides isDownloaded.
			type = 0;
			if (item.getLabel().equals("微软雅黑默认版")) {
				type = -1;
			} else if (item.getLabel().equals("迷你简南宫")) {
				type = -2;
			} else if (item.getLabel().equals("北魏楷体")) {
				type = -3;
			} else if (item.getLabel().equals("新古隶coure点阵宋体")) {
				type = -4;
			} else if (item.getLabel().equals("MYuppy（全字符）")) {
				type = -5;
			} else if (item.getLabel().equals("浪漫雅圆")) {
				type = -6;
			}

			if (fontDownloader.isDownloaded(type, item.getName())) {
				item.setMaxValue(100);
				item.setMinValue(8);
			} else {
				item.setMaxValue(-1);
				item.setMinValue(-1);
			}
		}

		// The hide-progress step is posted through the handler, so it runs on the handler's
		// thread, whichever thread delivered the fonts.
		handler.post(new TypefacesHideProgressRunnable(this));
	}
}
