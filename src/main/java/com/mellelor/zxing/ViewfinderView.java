/*
 * Draws the scan overlay each time the view is invalidated. It centres a frame three quarters of
 * the view wide, shades the four strips around it, draws the current mode's frame image inside,
 * and places a scan line whose height follows the clock.
 */
package com.mellelor.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.talmevio.R;

//取景框: 框外半透明遮罩, 当前模式的框图, 随每一帧下移的扫描线
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean oneCode = "onecode".equals(CaptureActivity.scanMode);
		int width = getWidth();
		int height = getHeight();
		int side = width * 3 / 4;
		// a bar code gets a wide, low frame
		int frameHeight = oneCode ? side / 2 : side;
		// For a 1000x1600 view in qrcode mode the side is 750, and the frame runs from (125, 425)
		// to (875, 1175).
		Rect frame = new Rect((width - side) / 2, (height - frameHeight) / 2, (width + side) / 2, (height + frameHeight) / 2);
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		Drawable image = getResources().getDrawable(oneCode ? R.drawable.onecord_image : R.drawable.qrcode_image);
		image.setBounds(frame);
		image.draw(canvas);
		// The line sweeps the frame from top to bottom every 2000 ms; 500 ms into a cycle, a
		// 750-high frame puts it 187 px down.
		int lineTop = frame.top + (int) (frame.height() * (SystemClock.uptimeMillis() % 2000) / 2000);
		Drawable line = getResources().getDrawable(R.drawable.qrcode_scan_line);
		line.setBounds(frame.left, lineTop, frame.right, lineTop + line.getIntrinsicHeight());
		line.draw(canvas);
	}
}
