/*
 * Splash screen: it shows the default splash drawable, or, when a start image URL was saved in
 * preferences, starts a thread that loads it. Meanwhile it triggers the online config fetch,
 * initializes the bookshelf and the payment SDK through AppTache.init, and posts StartJumpRunnable
 * to run after 4000 ms.
 */
package com.talmevio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.talmevio.R;
import com.talmevio.data.BookshelfManager;
import com.talmevio.data.ImageCache;
import com.talmevio.tools.PrefsHelper;
import com.umeng.analytics.MobclickAgent;
import com.yuanlang.pay.AppTache;

public class StartActivity extends BaseActivity {

	ImageView splashView;

	/**
	 * Created along with the activity on the UI thread, so the delayed runnable posted to it runs
	 * there.
	 */
	Handler handler = new Handler();

	String startImageUrl = null; // 图片地址

	Bitmap splashBitmap = null;

	private void initViews() {
		splashView = (ImageView) this.findViewById(R.id.splashview);
	}

	final void downloadStartImage(String url) {
		Thread thread = new Thread(new StartLoadImageRunnable(this, url));
		thread.start();
	}

	/**
	 * Downloads url into the image disk cache for the next start; a null url does nothing.
	 */
	public void saveStartImage(String url) {
		if (url != null) {
			ImageCache.getInstance().clearCache(url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.start);
		MobclickAgent.onEvent(this, "VisitActivity", "小说启动页面");
		initViews();
		startImageUrl = PrefsHelper.getInstance(this).getString("startImage",
				null);
		if (startImageUrl == null) {
			splashView.setBackgroundResource(R.drawable.splash_back);
		} else {
			downloadStartImage(startImageUrl);
		}

		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setOnlineConfigureListener(new StartOnlineConfigListener(
				this));
		BookshelfManager.getInstance(this);
		AppTache.init(this, new StartPayInitListener(this));
		handler.postDelayed(new StartJumpRunnable(this), 4000);
	}

	/**
	 * Never calls super, so neither BaseActivity's menu-key shortcut nor the default key handling
	 * runs on this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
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
