/*
 * WebView that reports each finished draw to a RefreshListener so another object can react
 * whenever the page repaints.
 */
package com.talmevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The callback runs after super.onDraw on every draw, so it sees the finished frame and
		// should be quick; with none set the view draws as a plain WebView.
		if (drawCallback != null) {
			drawCallback.refresh();
		}
	}

	RefreshListener drawCallback = null;

	public void setDrawCallback(RefreshListener drawCallback) {
		this.drawCallback = drawCallback;
	}
}
