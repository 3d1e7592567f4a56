package com.talmevio.read;

import android.view.View;

import com.talmevio.R;

/**
 * The style panel: font_btnA/B/C set the line spacing (pref "paiban" 0..2), bg1..bg8 the page
 * colour (pref "read_bg" 0..7; only colour 0 uses the paper picture by day). The page is laid
 * out again from where it begins.
 */
class SettingsClickListener implements View.OnClickListener {
	final ReadActivity activity;

	private static final int[] spacingIds = { R.id.font_btnA, R.id.font_btnB, R.id.font_btnC };
	private static final int[] bgIds = { R.id.bg1, R.id.bg2, R.id.bg3, R.id.bg4, R.id.bg5, R.id.bg6, R.id.bg7, R.id.bg8 };

	SettingsClickListener(ReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < spacingIds.length; i++) {
			if (v.getId() == spacingIds[i]) {
				activity.lineSpacingIndex = i;
				activity.pageEngine.setLineSpacingIndex(i);
				activity.prefsEditor.putInt("paiban", i);
			}
		}
		for (int i = 0; i < bgIds.length; i++) {
			if (v.getId() == bgIds[i]) {
				activity.readBgIndex = i;
				ReadActivity.bgColor = ReadActivity.bgColors[i];
				activity.prefsEditor.putInt("read_bg", i);
				activity.recycleBackground();
				activity.pageEngine.setBackground(activity.getBackgroundBitmap(activity.nightMode));
			}
		}
		activity.prefsEditor.commit();
		activity.pageEngine.setBufBegin(activity.chapterBegin);
		activity.pageEngine.setBufEnd(activity.chapterBegin);
		activity.refreshPage();
	}
}
