package com.talmevio.read;

import android.widget.CompoundButton;

/**
 * The "next" check box of the sound panel: read on to the next page when a page is spoken.
 */
class AutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
	final ReadActivity activity;

	AutoPlaySwitchListener(ReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ReadActivity.soundNext = isChecked;
		activity.saveSoundNext();
	}
}
