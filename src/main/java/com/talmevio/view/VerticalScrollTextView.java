/*
 * TextView that shows one line and, when scrolling, moves it up while the next line rises from
 * below, then pauses. setup or setPrevText sets the resting line, setNextText the incoming one,
 * and showNext starts a cycle. onDraw drives the motion by shifting offset by speed per frame and
 * posting ScrollRedrawRunnable every 10 ms, and after a full swap posts ScrollStartRunnable 4 s
 * later.
 */
package com.talmevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalScrollTextView extends TextView {
	public static int instanceCount = 0;
	private float offset = 0.0f;
	private Paint paint = new Paint();
	OnActionListener listener = null;
	private String prevText = null;
	private String nextText = null;
	private float speed = 0;
	private boolean scrolling = false;

	public VerticalScrollTextView(Context context) {
		super(context);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showNext() {
		scrolling = true;
		this.invalidate();
	}

	/**
	 * text becomes the resting line (and the view's text), and the listener is notified at once so
	 * it can call setNextText.
	 */
	public void setup(OnActionListener listener, String text, float speed, boolean autoStart) {
		this.listener = listener;
		this.speed = speed;

		setPrevText(text);
		this.scrolling = autoStart;

		if (listener != null)
			listener.onAction();
	}

	Handler handler = new Handler();

	public void onDraw(Canvas canvas) {
		// The text is drawn here in white monospace at the TextView's text size, without
		// super.onDraw, so TextView styling such as color and gravity does not apply.
		paint.setTextSize(getTextSize());
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setAntiAlias(true);

		
		// The baseline sits one text size down, so at offset 0 the line starts near the view's
		// top.
		float height = paint.getTextSize();

		if (!scrolling) {
			canvas.drawText(prevText, 0, height, paint);
			return;
		}

		if (prevText != null) {
			canvas.drawText(prevText, 0, offset + height, paint);
		}
		if (nextText != null) {
			// The incoming line is drawn one view height below the outgoing one, so both move
			// together.
			canvas.drawText(nextText, 0, height + offset + this.getHeight(), paint);
		}

		// once the next text has moved fully into view, swap and pause before the next scroll
		if (offset <= 0 - this.getHeight()) {
			if (scrolling) {
				scrolling = false;
				offset = 0;
				// The incoming line becomes the resting one and nextText is cleared, so a new line
				// must be set before the next cycle shows anything new.
				prevText = nextText;
				nextText = null;
				handler.postDelayed(new ScrollStartRunnable(VerticalScrollTextView.this), 4000);
			}
		} else {
			// Offset falls by speed each frame; with a 40 px tall view and speed 2 the swap comes
			// after 20 frames, about 200 ms plus drawing time.
			offset -= speed;
			scrolling = true;

			handler.postDelayed(new ScrollRedrawRunnable(VerticalScrollTextView.this), 10);
		}
	}

	public void setNextText(String text) {
		this.nextText = text;
	}

	public void setPrevText(String text) {
		this.prevText = text;
		setText(text);
	}
}
