/*
 * RelativeLayout that forwards each size change to an OnRegionChangedListener, so a screen can
 * react when the visible window area changes.
 */
package com.talmevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 手机窗口可见区域发生改变的 布局
 */
public class ResizeLayout extends RelativeLayout {

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private OnRegionChangedListener listener = null;
	private static int counter = 0;

	/**
	 * onLayout and onMeasure only defer to RelativeLayout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The listener gets the new and old sizes; on the first sizing the old width and height
		// are 0.
		if (this.listener != null)
			this.listener.onRegionChanged(w, h, oldw, oldh);
	}

	public void setOnResizeListener(OnRegionChangedListener listener) {
		this.listener = listener;
	}

}
