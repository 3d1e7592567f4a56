/*
 * View that draws one digit cut from the R.drawable.font sprite, scaled into a box of 15 by 30 dp;
 * setNum picks the digit and requests a redraw.
 */
package com.talmevio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talmevio.R;

/**
 * 显示数字的view
 */
public class NumView extends View {
	private Context context;
	/**
	 * Static, so all NumViews share one bitmap, which each constructor decodes again; after an
	 * OutOfMemoryError it is null and onDraw draws nothing.
	 */
	private static Bitmap bitmap;
	private int paddingTop =5;
	private int height = 30;
	private int width = 15;
	private int num;
	private Paint paint;

	public int dpToPx(float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: at density 1.5, 15 dp is 22.5 and becomes 23 px.
		return (int) (scale * dp + 0.5f);
	}

	public NumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.font);
		} catch (OutOfMemoryError e) {
			bitmap = null;
		}
		num = 0;

		paint = new Paint();

		width = dpToPx(15);
		paddingTop =0;
		height = dpToPx(30);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect src = new Rect();
		// each digit occupies a 30x50 cell in the bitmap
		src.set((num - 1) * 30, 0, num * 30, 50);

		if (bitmap != null)
			canvas.drawBitmap(bitmap, src, new Rect(0, 0, width, height), paint);
	}

	public void setNum(int num) {
		
		this.num = num;
		invalidate();
	}
}
