/*
 * ScrollView that leaves a gesture to its children when the movement summed since touch-down is
 * more horizontal than vertical.
 */
package com.talmevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private float lastX = 0, lastY = 0;
	private float totalDx = 0, totalDy = 0;

	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			// Totals restart at each touch-down, so the decision covers only the current gesture.
			totalDx = totalDy = 0;

			lastX = ev.getX();
			lastY = ev.getY();

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float curX = ev.getX();
			float curY = ev.getY();
			float dx = Math.abs(curX - lastX);
			float dy = Math.abs(curY - lastY);

			lastX = curX;
			lastY = curY;

			// Absolute steps are summed, so back-and-forth motion still counts; e.g. steps (3,1)
			// then (4,1) give 7 against 2 and the gesture is not intercepted.
			totalDx += dx;
			totalDy += dy;

			// mostly horizontal movement is left to the children
			if (totalDx > totalDy) {
				return false;
			}
		}
		}

		// Otherwise ScrollView's own rule decides whether to take over.
		return super.onInterceptTouchEvent(ev);
	}
}
