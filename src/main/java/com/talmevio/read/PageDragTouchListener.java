package com.talmevio.read;

import android.view.MotionEvent;

/**
 * Touch on the page slide view, as PageTouchListener: a drag to the left turns on and one to the
 * right turns back; a tap on the right half turns on and one on the left half turns back. The
 * engine moves when the turn starts; PageSlideView moves it back when the drag is too short.
 */
class PageDragTouchListener extends PageTouchListener {
	PageDragTouchListener(ReadActivity activity) {
		super(activity);
	}

	@Override
	void stop() {
		activity.slideView.stopScroll();
	}

	@Override
	void handleTouch(MotionEvent event) {
		activity.slideView.handleTouch(event);
	}

	@Override
	boolean startTurn(boolean tap, int x) {
		boolean next = tap ? activity.touchStartX > activity.screenWidth / 2 : x < activity.touchStartX;
		if (!turnPage(next)) {
			return false;
		}
		activity.slideView.setIsNextPage(next);
		activity.slideView.setBitmaps(activity.frontBitmap, activity.backBitmap);
		handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, activity.touchStartX, activity.touchStartY, 0));
		if (tap) {
			// A tap slides the page as a drag across the whole page would.
			handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, next ? 0 : activity.screenWidth, activity.touchStartY, 0));
		}
		return true;
	}
}
