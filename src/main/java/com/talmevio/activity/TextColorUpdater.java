/*
 * Moves the first indicator bar to the stored offset indicatorOffsets[0], turns all four first-row
 * tab texts gray, then highlights the one tab whose quarter of the screen holds that offset.
 */
package com.talmevio.activity;

import com.talmevio.R;

/**
 * 更新第一个Tab的指示条位置和文字颜色
 */
class TextColorUpdater implements Runnable {
	final QuarterTabPageListener quarterTabPageListener;

	TextColorUpdater(QuarterTabPageListener quarterTabPageListener) {
		this.quarterTabPageListener = quarterTabPageListener;
	}

	@Override
	public void run() {
		// The margin is changed on the shared params object, then re-applied so the view is laid
		// out at the new position.
		quarterTabPageListener.activity.indicatorParams[0].leftMargin = quarterTabPageListener.activity.indicatorOffsets[0];

		quarterTabPageListener.activity.firstIndicator
				.setLayoutParams(quarterTabPageListener.activity.indicatorParams[0]);
		// Turning all four gray first leaves exactly one tab highlighted after the branch below.
		quarterTabPageListener.activity.firstTabOne.setTextColor(quarterTabPageListener.activity
				.getResources().getColor(R.color.homepage_text_color_gray));
		quarterTabPageListener.activity.firstTabTwo.setTextColor(quarterTabPageListener.activity
				.getResources().getColor(R.color.homepage_text_color_gray));
		quarterTabPageListener.activity.firstTabThree.setTextColor(quarterTabPageListener.activity
				.getResources().getColor(R.color.homepage_text_color_gray));
		quarterTabPageListener.activity.firstTabFour.setTextColor(quarterTabPageListener.activity
				.getResources().getColor(R.color.homepage_text_color_gray));
		// Bounds use integer division first: a 1000-pixel width gives 125, 375, 625 and 875, so
		// offset 300 highlights tab two, 500 tab three, and 625 or 875 tab four (the last bound is
		// inclusive).
		if (quarterTabPageListener.activity.indicatorOffsets[0] >= quarterTabPageListener.activity.screenWidth / 8
				&& quarterTabPageListener.activity.indicatorOffsets[0] < quarterTabPageListener.activity.screenWidth / 8 * 3)

		{
			quarterTabPageListener.activity.firstTabTwo.setTextColor(quarterTabPageListener.activity
					.getResources().getColor(R.color.homepage_text_color));
		} else if (quarterTabPageListener.activity.indicatorOffsets[0] >= quarterTabPageListener.activity.screenWidth / 8 * 3
				&& quarterTabPageListener.activity.indicatorOffsets[0] < quarterTabPageListener.activity.screenWidth / 8 * 5)

		{
			quarterTabPageListener.activity.firstTabThree.setTextColor(quarterTabPageListener.activity
					.getResources().getColor(R.color.homepage_text_color));
		} else if (quarterTabPageListener.activity.indicatorOffsets[0] >= quarterTabPageListener.activity.screenWidth / 8 * 5
				&& quarterTabPageListener.activity.indicatorOffsets[0] <= quarterTabPageListener.activity.screenWidth / 8 * 7)

		{
			quarterTabPageListener.activity.firstTabFour.setTextColor(quarterTabPageListener.activity
					.getResources().getColor(R.color.homepage_text_color));
		} else {
			quarterTabPageListener.activity.firstTabOne.setTextColor(quarterTabPageListener.activity
					.getResources().getColor(R.color.homepage_text_color));
		}

	}
}
