package com.talmevio.read;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

/**
 * Touch on the page slide view. A tap in the middle of the page (or any tap while the menu is
 * open) toggles the menu. A drag to the left turns on and a drag to the right turns back; a tap
 * on the right half turns on and one on the left half turns back. The engine moves when the turn
 * starts; PageSlideView moves it back when the drag is too short to turn.
 */
class PageDragTouchListener implements View.OnTouchListener {
	final ReadActivity activity;

	PageDragTouchListener(ReadActivity activity) {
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
			activity.pageViewCanvas.stopScroll();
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
			boolean next = tap ? activity.touchStartX > activity.screenWidth / 2 : x < activity.touchStartX;
			activity.pageTurned = startTurn(next);
			if (activity.pageTurned && tap) {
				// A tap slides the page as a drag across the whole page would.
				activity.pageViewCanvas.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, next ? 0 : activity.screenWidth, y, 0));
			}
		}
		if (activity.pageTurned) {
			activity.pageViewCanvas.handleTouch(event);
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

	/**
	 * Draws the current page in front, moves the engine one page and draws that page behind.
	 * Returns false, leaving the view as it is, when there is no page to go to.
	 */
	private boolean startTurn(boolean next) {
		PageSlideView view = activity.pageViewCanvas;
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
		view.setIsNextPage(next);
		view.setBitmaps(activity.frontBitmap, activity.backBitmap);
		view.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, activity.touchStartX, activity.touchStartY, 0));
		return true;
	}
}
