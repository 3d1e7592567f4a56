package com.talmevio.read;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

/**
 * Touch on the page curl view. A tap in the middle of the page (or any tap while the menu is
 * open) toggles the menu. Any other tap or a drag turns the page: back when the press is on the
 * left half, on when it is on the right half; the curl then completes the turn.
 */
class PageTouchListener implements View.OnTouchListener {
	final ReadActivity activity;

	PageTouchListener(ReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.touchStartX = x;
			activity.touchStartY = y;
			activity.pageTouched = true;
			activity.pageMoved = false;
			activity.pageTurned = false;
			stop();
			return true;
		}
		if (!activity.pageTouched) {
			return true;
		}
		if (!activity.pageMoved) {
			int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
			boolean tap = Math.abs(x - activity.touchStartX) < slop && Math.abs(y - activity.touchStartY) < slop;
			if (tap && event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
			if (tap && event.getAction() == MotionEvent.ACTION_UP && (activity.menuOpen || isCentre(x, y))) {
				activity.pageTouched = false;
				activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
				return true;
			}
			activity.pageMoved = true;
			activity.pageTurned = startTurn(tap, x);
		}
		if (activity.pageTurned) {
			handleTouch(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.pageTouched = false;
		}
		return true;
	}

	private boolean isCentre(int x, int y) {
		return x > activity.screenWidth / 3 && x < activity.screenWidth * 2 / 3
				&& y > activity.readHeight / 3 && y < activity.readHeight * 2 / 3;
	}

	/** Stops a turn still running. */
	void stop() {
		activity.curlView.stopAnimation();
	}

	/** Hands the gesture on to the page view. */
	void handleTouch(MotionEvent event) {
		activity.curlView.handleTouch(event);
	}

	/**
	 * The corner nearest the press curls: a left one turns back, a right one turns on.
	 */
	boolean startTurn(boolean tap, int x) {
		activity.curlView.setCorner(activity.touchStartX, activity.touchStartY);
		if (!turnPage(!activity.curlView.isCornerAtLeft())) {
			return false;
		}
		activity.curlView.setBitmaps(activity.frontBitmap, activity.backBitmap);
		handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, activity.touchStartX, activity.touchStartY, 0));
		return true;
	}

	/**
	 * Draws the current page in front, moves the engine one page and draws that page behind.
	 * Returns false when there is no page to go to.
	 */
	final boolean turnPage(boolean next) {
		BookPageFactory engine = activity.pageEngine;
		engine.drawPage(activity.frontCanvas);
		if (next) {
			activity.nextPage();
		} else {
			activity.prePage();
		}
		if (next ? engine.isAtLastPage() : engine.isAtFirstPage()) {
			// No toast while the neighbouring chapter is being fetched: the engine shows its own.
			if ((next ? engine.bookSource.getNextChapterId() : engine.bookSource.getPreChapterId()).length() == 0) {
				Toast.makeText(activity, next ? "已经是最后一页了" : "已经是第一页了", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		engine.drawPage(activity.backCanvas);
		return true;
	}
}
