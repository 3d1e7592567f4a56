/*
 * Settings screen: each row starts another screen or action and reports the choice as an analytics
 * event. The rows cover local import, downloads, the update check, feedback, the about, help and
 * recommend pages shown in WebUrlActivity, store rating, cache clearing and exit. As a
 * BaseActivity it is tracked in activityStack, which exitApp walks to close every tracked screen
 * before ending the process.
 */
package com.talmevio.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.data.BookshelfManager;
import com.talmevio.data.MetaDataHelper;
import com.talmevio.in.InActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView versionView; // 版本

	private ImageView backButton;// 返回按钮

	private RelativeLayout localImportLayout; // 本地导入
	private RelativeLayout downloadLayout; // 我的下载
	private RelativeLayout updateLayout; // 检查更新
	private RelativeLayout feedbackLayout; // 反馈
	private RelativeLayout aboutLayout; // 关于
	private RelativeLayout rateLayout; // 评论
	private RelativeLayout helpLayout; // 帮助
	private RelativeLayout exitLayout; // 退出
	private RelativeLayout clearCacheLayout; // 清除缓存
	private RelativeLayout recommendLayout; // 推荐

	private ImageButton nightModeButton;

	private FeedbackAgent feedbackAgent;

	static final String protocolUrl = "http://apk.bookapp.example/soft/mbreader/mb_protocol.html";
	static final String helpUrl = "http://apk.bookapp.example/soft/mbreader/mb_help.html"; // 帮助
	private final String recommendUrl = "http://commend.bookapp.example/?appid=YOUR_APP_ID"; // 推荐

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.bar_text);
		titleView.setText("设置");

		versionView = (TextView) this.findViewById(R.id.setting_version_tx);
		// Shows, for example, v2.0(abc) for version name 2.0 and UMENG_CHANNEL meta-data abc; a
		// failed version lookup shows vnull through string concatenation.
		versionView.setText("v" + getVersionName()+"("+MetaDataHelper.readMetaData(this,"UMENG_CHANNEL") + ")");

		backButton = (ImageView) this.findViewById(R.id.bar_button_left);
		backButton.setOnClickListener(this);

		recommendLayout = (RelativeLayout) this
				.findViewById(R.id.setting_button_recommend);
		localImportLayout = (RelativeLayout) this
				.findViewById(R.id.setting_button_localimport);
		downloadLayout = (RelativeLayout) this
				.findViewById(R.id.setting_button_mydownload);
		updateLayout = (RelativeLayout) this
				.findViewById(R.id.setting_button_update);
		feedbackLayout = (RelativeLayout) this
				.findViewById(R.id.setting_button_feedback);
		aboutLayout = (RelativeLayout) this
				.findViewById(R.id.setting_button_about);
		rateLayout = (RelativeLayout) this.findViewById(R.id.setting_button_rate);
		helpLayout = (RelativeLayout) this.findViewById(R.id.setting_button_help);
		exitLayout = (RelativeLayout) this.findViewById(R.id.setting_button_exit);
		clearCacheLayout = (RelativeLayout) this
				.findViewById(R.id.setting_button_cache);
		nightModeButton = (ImageButton) this
				.findViewById(R.id.setting_button_nightmode);

		// Read mode 2 shows the switch as on; any other mode shows it as off.
		if (BookshelfManager.readMode == 2) {
			nightModeButton.setBackgroundResource(R.drawable.switch_down);
		} else {
			nightModeButton.setBackgroundResource(R.drawable.switch_normal);
		}
		nightModeButton.setOnClickListener(this);

		recommendLayout.setOnClickListener(this);
		localImportLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
	}

	/**
	 * Finishes every tracked activity, from the most recently created back to the first, then
	 * empties the list itself and ends the process with System.exit(0), so no code after a call to
	 * it runs.
	 */
	static void exitApp() {
		ArrayList<Activity> ac = BaseActivity.activityStack;
		int i = ac.size() - 1;
		for (; i >= 0; i--) {
			ac.get(i).finish();
		}
		ac.clear();

		System.exit(0);
	}

	private void checkUpdate() {
		// All three settings are applied before update(): checks run on any network, the SDK's own
		// popup is turned off, and UmengUpdateResponseListener receives the result instead.
		UmengUpdateAgent.setUpdateOnlyWifi(false);

		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent
				.setUpdateListener(new UmengUpdateResponseListener(this));
		UmengUpdateAgent.update(this);

	}

	/**
	 * Returns the installed package's versionName, or null if the lookup throws; the exception is
	 * only printed.
	 */
	public String getVersionName() {
		String versionName = null;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = this.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(
					this.getPackageName(), 0);
			versionName = packInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	@Override
	public void onClick(View v) {
		// A separate if, not part of the chain below; the back button's id matches none of the
		// later branches, so only finish runs.
		if (v.getId() == R.id.bar_button_left) {
			this.finish();
		}

		if (v.getId() == R.id.setting_button_localimport) {
			MobclickAgent.onEvent(this, "SetupPage", "本地导入");
			Intent i = new Intent();
			i.putExtra("type", 0);
			i.setClass(this, InActivity.class);
			this.startActivity(i);
		} else if (v.getId() == R.id.setting_button_mydownload) {
			MobclickAgent.onEvent(this, "SetupPage", "我的下载");
			Intent i = new Intent();
			i.setClass(this, MyDownLoadActivity.class);
			this.startActivity(i);
		} else if (v.getId() == R.id.setting_button_update) {
			MobclickAgent.onEvent(this, "SetupPage", "检查更新");
			checkUpdate();
		} else if (v.getId() == R.id.setting_button_feedback) {
			MobclickAgent.onEvent(this, "SetupPage", "反馈");
			feedbackAgent.startFeedbackActivity();
		} else if (v.getId() == R.id.setting_button_about) {
			MobclickAgent.onEvent(this, "SetupPage", "关于");
			Intent i = new Intent();
			i.setClass(this, WebUrlActivity.class);
			i.putExtra("titlename", "关于");
			i.putExtra("url", protocolUrl);
			startActivity(i);
		} else if (v.getId() == R.id.setting_button_rate) {
			MobclickAgent.onEvent(this, "SetupPage", "评论");
			// Asks any app-store handler for this package's details page; with no handler
			// installed, ActivityNotFoundException is caught and only printed, so the tap does
			// nothing.
			String str = "market://details?id=" + this.getPackageName();
			Intent localIntent = new Intent("android.intent.action.VIEW");
			localIntent.setData(Uri.parse(str));
			try {
				startActivity(localIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.setting_button_help) {
			MobclickAgent.onEvent(this, "SetupPage", "帮助");
			Intent i = new Intent();
			i.setClass(this, WebUrlActivity.class);
			i.putExtra("titlename", "帮助");
			i.putExtra("url", helpUrl);
			startActivity(i);
		} else if (v.getId() == R.id.setting_button_exit) {
			exitApp();
			this.finish();
		} else if (v.getId() == R.id.setting_button_nightmode) {
			// 夜间模式按钮：此处不做处理
		} else if (v.getId() == R.id.setting_button_cache) {
			MobclickAgent.onEvent(this, "SetupPage", "清除缓存");
			// Cache clearing runs on its own thread, so the click handler returns at once.
			Thread thread = new Thread(new ClearCacheRunnable(this));
			thread.start();
		} else if (v.getId() == R.id.setting_button_recommend) {
			MobclickAgent.onEvent(this, "SetupPage", "推荐");
			Intent i = new Intent();
			i.setClass(this, WebUrlActivity.class);
			i.putExtra("titlename", "推荐");
			i.putExtra("url", recommendUrl);
			startActivity(i);
		}
	}

	Handler handler = new SettingCacheHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		MobclickAgent.onEvent(this, "VisitActivity", "设置界面");
		// Listeners are attached here, but clicks arrive only after onCreate returns, by which
		// time feedbackAgent below is set.
		initViews();
		// 意见反馈
		feedbackAgent = new FeedbackAgent(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen. Every key, back included, returns false, and because this
		// replaces BaseActivity's handler, the menu key no longer opens another SettingActivity
		// from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return false;
		}

		return false;
	}

	@Override
	protected void onPause() {
		// super still runs BaseActivity's analytics session calls.
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
