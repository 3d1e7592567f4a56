package com.talmevio.read;

import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.data.BookshelfManager;

/**
 * The page-turn style of the preferences panel: style1 curls the page (read mode 2), style2
 * slides it (read mode 1). The mode is kept in pref "readFangshi" and the page view is swapped.
 */
class ReadModeListener implements RadioGroup.OnCheckedChangeListener {
	final ReadActivity activity;

	ReadModeListener(ReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int mode = checkedId == R.id.style1 ? 2 : 1;
		if (mode == BookshelfManager.readMode) {
			return;
		}
		BookshelfManager.readMode = mode;
		activity.prefsEditor.putInt("readFangshi", mode);
		activity.prefsEditor.commit();
		RelativeLayout contentLayout = (RelativeLayout) activity.findViewById(R.id.contentlayout);
		contentLayout.removeView(mode == 2 ? activity.slideView : activity.curlView);
		activity.initPageView();
		activity.refreshPage();
	}
}
