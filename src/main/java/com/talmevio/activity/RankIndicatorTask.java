/*
 * Runs on the activity's handler after RankPageListener stores a new offset in
 * indicatorOffsets[1]. It moves the second indicator to that offset, then recolours the five
 * second-row tabs so that only one, picked from the band of the screen width that holds the
 * offset, is blue.
 */
package com.talmevio.activity;

import com.talmevio.R;

class RankIndicatorTask implements Runnable {
	final RankPageListener listener;

	RankIndicatorTask(RankPageListener listener) {
		this.listener = listener;
	}

	public void run() {
		// The left margin is set on the shared params object and then passed back through
		// setLayoutParams, so the indicator is laid out at the new position.
		listener.activity.indicatorParams[1].leftMargin = listener.activity.indicatorOffsets[1];
		listener.activity.secondIndicator.setLayoutParams(listener.activity.indicatorParams[1]);
		
		// Every tab is reset to forceBlue first, so the tab highlighted on the previous run does
		// not stay blue.
		listener.activity.secondTabOne.setTextColor(listener.activity.getResources().getColor(R.color.forceBlue));
		listener.activity.secondTabTwo.setTextColor(listener.activity.getResources().getColor(R.color.forceBlue));
		listener.activity.secondTabThree.setTextColor(listener.activity.getResources().getColor(R.color.forceBlue));
		listener.activity.secondTabFour.setTextColor(listener.activity.getResources().getColor(R.color.forceBlue));
		listener.activity.secondTabFive.setTextColor(listener.activity.getResources().getColor(R.color.forceBlue));
		
		// Highlight the tab whose band of the screen width holds the indicator offset
		if (listener.activity.indicatorOffsets[1] >= (listener.activity.screenWidth / 10) && listener.activity.indicatorOffsets[1] <= (listener.activity.screenWidth / 10) * 3) {
			// Bands are tenths of the width, truncated by integer division. For width 1000:
			// 100–300 is secondTabTwo, 300–500 secondTabThree, 500–700 secondTabFour, 700–900 secondTabFive.
			listener.activity.secondTabTwo.setTextColor(listener.activity.getResources().getColor(R.color.blue));
		} else if (listener.activity.indicatorOffsets[1] >= (listener.activity.screenWidth / 10) * 3 && listener.activity.indicatorOffsets[1] <= (listener.activity.screenWidth / 10) * 5) {
			listener.activity.secondTabThree.setTextColor(listener.activity.getResources().getColor(R.color.blue));
        } else if (listener.activity.indicatorOffsets[1] >= (listener.activity.screenWidth / 10) * 5 && listener.activity.indicatorOffsets[1] <= (listener.activity.screenWidth / 10) * 7) {
            listener.activity.secondTabFour.setTextColor(listener.activity.getResources().getColor(R.color.blue));
        } else if (listener.activity.indicatorOffsets[1] >= (listener.activity.screenWidth / 10) * 7 && listener.activity.indicatorOffsets[1] <= (listener.activity.screenWidth / 10) * 9) {
            listener.activity.secondTabFive.setTextColor(listener.activity.getResources().getColor(R.color.blue));
        } else {
			// Offsets below one tenth of the width, or above nine tenths, land here; page 0 sets
			// offset 0, so tab one is the tab highlighted at rest on the first page.
			listener.activity.secondTabOne.setTextColor(listener.activity.getResources().getColor(R.color.blue));
		}
	}
}
