package com.talmevio.read;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.talmevio.R;
import com.talmevio.activity.TypefacesDownloadActivity;
import com.talmevio.tools.TypefaceCache;

/**
 * The font buttons of the preferences panel. Button n shows font slot fontIndexes[n]: slot 0 is
 * the default typeface, 1..6 the downloaded fonts, and 7 (always last) opens the font download
 * screen. A chosen font is kept in pref "typeface" and the page is laid out again.
 */
class TypefaceClickListener implements View.OnClickListener {
	final ReadActivity activity;

	private static final int[] buttonIds = { R.id.typeColor1, R.id.typeColor2, R.id.typeColor3, R.id.typeColor4,
			R.id.typeColor5, R.id.typeColor6, R.id.typeColor7, R.id.typeColor8 };

	TypefaceClickListener(ReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int slot = 0;
		for (int i = 0; i < buttonIds.length; i++) {
			if (v.getId() == buttonIds[i]) {
				slot = activity.fontIndexes[i];
			}
		}
		if (slot == 7) {
			Intent intent = new Intent();
			intent.setClass(activity, TypefacesDownloadActivity.class);
			activity.startActivity(intent);
			return;
		}
		activity.typefaceId = slot;
		activity.prefsEditor.putInt("typeface", slot);
		activity.prefsEditor.commit();
		if (slot == 0) {
			activity.pageEngine.setTypeface(Typeface.DEFAULT);
		} else {
			activity.pageEngine.setTypeface(TypefaceCache.loadTypeface(activity, activity.fontPaths[slot]));
		}
		activity.pageEngine.setBufBegin(activity.chapterBegin);
		activity.pageEngine.setBufEnd(activity.chapterBegin);
		activity.refreshPage();
	}
}
