/*
 * Base for the app's screens: each instance adds itself to the shared static activityStack on
 * create and removes itself on destroy, so the list holds the live screens in creation order. It
 * also reports analytics sessions on pause and resume, and opens SettingActivity from the menu
 * key.
 */
package com.talmevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Activity基类，记录当前打开的Activity
 */
public class BaseActivity extends Activity {

	public static ArrayList<Activity> activityStack = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			MobclickAgent.onEvent(this, "SetupBtn", "点击设置按钮");
			Intent it = new Intent();
			it.setClass(BaseActivity.this, SettingActivity.class);
			this.startActivity(it);
			// The menu press is reported as unhandled even though settings were opened.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
