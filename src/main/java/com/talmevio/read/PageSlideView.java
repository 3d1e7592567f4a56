/*
 * Slides two page bitmaps side by side by a horizontal offset. handleTouch sets offsetX from the
 * drag distance, finishPageTurn on release starts a Scroller toward a full page or back to zero,
 * and computeScroll copies the scroller's x into offsetX each frame. isNextPage, set by the
 * caller, puts the other bitmap right or left of the current one.
 */
package com.talmevio.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 滑动翻页效果 View
 */
public class PageSlideView extends View
{
	private Bitmap currentBitmap = null;
	private Bitmap nextBitmap = null;
	private int viewWidth = 480;
	private int viewHeight = 800;
	private Paint paint;
	private float offsetX = 0;
	private boolean isNextPage = true;
	/**
	 * finishPageTurn casts this to ReadActivity, so the view must be created with that activity as
	 * its context.
	 */
	private Context context;
	private float downX;

	public PageSlideView(Context context, int screenWidth, int screenHeight)
	{
		super(context);

		viewWidth = screenWidth;
		viewHeight = screenHeight;
		paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.FILL);
		scroller = new Scroller(getContext());

		this.offsetX = 0F;
		this.context = context;
	}

	private void finishPageTurn()
	{
		int xStart, xEnd;
		if (isNextPage)
		{// 向左翻
			// The threshold is a sixth of the width, 80 on a 480-wide view. With offsetX = −200,
			// xEnd = −280 and the page ends at −480.
			if ((-offsetX) > viewWidth / 6)
			{
				xStart = (int) offsetX;
				xEnd = -(viewWidth + (int) offsetX);
			}
			else
			{
				xStart = (int) offsetX;
				xEnd = -(int) offsetX;
				((ReadActivity) context).prePage();
			}
		}
		else
		{ // 向右翻
			if (offsetX > viewWidth / 6)
			{
				xStart = (int) offsetX;
				xEnd = viewWidth - (int) offsetX;
			}
			else
			{
				xStart = (int) offsetX;
				xEnd = -(int) offsetX;
				((ReadActivity) context).nextPage();
			}
		}

		// The duration scales with the distance left: 280 px on a 480-wide view takes 280·300/480
		// = 175 ms.
		int duration = ((xEnd > 0) ? xEnd : -xEnd) * scrollDuration / viewWidth;
		scroller.startScroll(xStart, 0, xEnd, 0, duration);
		invalidate();
	}

	public void refresh()
	{
		invalidate();
	}

	final private int scrollDuration = 300;
	public void setBitmaps(Bitmap current, Bitmap next)
	{
		currentBitmap = current;
		nextBitmap = next;
	}

	public boolean handleTouch(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			offsetX = event.getX() - this.downX;

			this.postInvalidate();
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.downX = event.getX();
			offsetX = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			this.finishPageTurn();
			this.postInvalidate();
		}
		return true;
	}

	public void redraw()
	{
		
		invalidate();
	}

	public void stopScroll()
	{
		if (!scroller.isFinished())
			scroller.abortAnimation();
	}

	// 翻页动画使用的滚动计算器
	Scroller scroller;

	@Override
	public void computeScroll()
	{
		super.computeScroll();

		if (this.scroller.computeScrollOffset())
		{
			this.offsetX = this.scroller.getCurrX();
			this.postInvalidate(); // 重绘
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (isNextPage)
		{
			canvas.drawBitmap(currentBitmap, offsetX, 0, paint);
			// The next page sits one view width to the right of the current one and follows the
			// drag.
			canvas.drawBitmap(nextBitmap, viewWidth + offsetX, 0, paint);
		}
		else
		{
			canvas.drawBitmap(currentBitmap, offsetX, 0, paint);
			canvas.drawBitmap(nextBitmap, offsetX - viewWidth, 0, paint);
		}
	}

	public void setIsNextPage(boolean isNextPage)
	{
		this.isNextPage = isNextPage;
	}
}
