package com.talmevio.activity;

import com.talmevio.R;

/**
 * Runnable for the third indicator. It moves the indicator to indicatorOffsets[2] and colours tab
 * one, two, three or four blue to match.
 */
class RecommendIndicatorTask implements Runnable {
	final RecommendPageListener host;

	RecommendIndicatorTask(RecommendPageListener host) {
		this.host = host;
	}

	public void run() {
		// The new leftMargin only takes effect once the params are applied again through
		// setLayoutParams.
		host.activity.indicatorParams[2].leftMargin = host.activity.indicatorOffsets[2];
		host.activity.thirdIndicator.setLayoutParams(host.activity.indicatorParams[2]);
		
		// All four tabs go back to white first, so exactly one is blue when run returns.
		host.activity.thirdTabOne.setTextColor(host.activity.getResources().getColor(R.color.white));
		host.activity.thirdTabTwo.setTextColor(host.activity.getResources().getColor(R.color.white));
		host.activity.thirdTabThree.setTextColor(host.activity.getResources().getColor(R.color.white));
		host.activity.thirdTabFour.setTextColor(host.activity.getResources().getColor(R.color.white));
		
		// Highlight the tab whose band of the screen width holds the indicator offset
		if (host.activity.indicatorOffsets[2] >= (host.activity.screenWidth / 8) && host.activity.indicatorOffsets[2] <= (host.activity.screenWidth / 8) * 3) {
			// Bands are eighths of the width. For width 800: 100–300 is tab two, 300–500 tab
			// three, 500–700 tab four. A shared edge such as 300 goes to the earlier branch.
			host.activity.thirdTabTwo.setTextColor(host.activity.getResources().getColor(R.color.blue));
		} else if (host.activity.indicatorOffsets[2] >= (host.activity.screenWidth / 8) * 3 && host.activity.indicatorOffsets[2] <= (host.activity.screenWidth / 8) * 5) {
			host.activity.thirdTabThree.setTextColor(host.activity.getResources().getColor(R.color.blue));
		} else if (host.activity.indicatorOffsets[2] >= (host.activity.screenWidth / 8) * 5 && host.activity.indicatorOffsets[2] <= (host.activity.screenWidth / 8) * 7) {
		    host.activity.thirdTabFour.setTextColor(host.activity.getResources().getColor(R.color.blue));
        } else {
			// Offsets below width/8 or above 7*width/8 land here.
			host.activity.thirdTabOne.setTextColor(host.activity.getResources().getColor(R.color.blue));
		}
	}
}
