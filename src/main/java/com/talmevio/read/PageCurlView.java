/*
 * Draws a page-curl turn from two bitmaps. Each onDraw runs calcPoints to derive the fold's curve
 * points from touchPoint and the chosen corner. It then paints the flat part of the current page,
 * the exposed next page, the shadows beside the flap and the mirrored back of the flap.
 * handleTouch and computeScroll move touchPoint, from the finger while dragging and from the
 * Scroller after release, and each posts a redraw. setCorner fixes the corner and fromLeft before
 * a drag, and setBitmaps must supply both bitmaps, which are drawn without a null check.
 */
package com.talmevio.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 仿真翻页效果 View，根据贝塞尔曲线计算页面翻转区域和阴影。
 */
public class PageCurlView extends View
{
	private int viewWidth = 480;
	private int viewHeight = 800;
	// 翻页起始角的 X、Y 坐标
	private int cornerX = 1;
	private int cornerY = 1;

	private Path pagePath;
	Paint paint;
	Bitmap currentBitmap = null;
	Bitmap nextBitmap = null;

	public PageCurlView(Context context, int screenWidth, int screenHeight)
	{
		super(context);
		viewWidth = screenWidth;
		viewHeight = screenHeight;
		// The screen diagonal, about 933 for 480×800; shadow strips use it as their length so they
		// still span the view once rotated.
		this.diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);
		this.pagePath = new Path();
		this.shadowPath = new Path();

		paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.FILL);

		this.initGradients();

		// 预先创建翻起页背面使用的颜色滤镜
		ColorMatrix grayMatrix = new ColorMatrix();
		grayMatrix.set(new float[] { 0.55f, 0, 0, 0, 80.0f, 0, 0.55f, 0, 0,
				80.0f, 0, 0, 0.55f, 0, 80.0f, 0, 0, 0, 0.2f, 0 });
		this.colorFilter = new ColorMatrixColorFilter(grayMatrix);
		this.matrix = new Matrix();
		this.scroller = new Scroller(getContext());

		// Starting slightly off zero keeps touchPoint from matching a (0, 0) corner chosen by
		// setCorner, where calcPoints would divide by zero.
		this.touchPoint.x = 0.01f;
		this.touchPoint.y = 0.01f;
	}

	/**
	 * Starts a Scroller run from touchPoint, with dx and dy as deltas, not end positions;
	 * computeScroll then copies the interpolated point into touchPoint until the run ends.
	 */
	private void startAnimation(int duration)
	{
		int dx, dy;
		// 动画终点的 X 坐标，如果要显示下一页，沿左边平移；否则沿右边平移
		if (this.cornerX > 0)
		{
			// Ends at x = −viewWidth so the page folds fully off the left edge: from x = 300 on a
			// 480-wide view, dx = −780.
			dx = -(int) (this.viewWidth + this.touchPoint.x);
		}
		else
		{
			// Ends at x = 2·viewWidth: from x = 100 on a 480-wide view, dx = 860.
			dx = (int) (this.viewWidth - this.touchPoint.x + this.viewWidth);
		}

		// 动画终点的 Y 坐标，如果是下半屏，把触摸点设到右下角（viewHeight - 1）；否则到右上角（1）
		if (this.cornerY > 0)
		{
			// Ends one pixel above the bottom edge: at the corner's own y calcPoints divides by
			// zero and the curl covers nothing, so the turned page would stay in sight.
			dy = (int) (this.viewHeight - 1 - this.touchPoint.y);
		}
		else
		{
			// Ends at y = 1, one pixel below a top corner at 0, for the same reason as the bottom
			// case.
			dy = (int) (1 - this.touchPoint.y);
		}

		this.scroller.startScroll((int) this.touchPoint.x,
				(int) this.touchPoint.y, dx, dy, duration);
	}

	private void drawBackShadow(Canvas canvas, Bitmap backBitmap)
	{

		// Polygon from startPoint through vertex1, vertex2 and endPoint to the corner; intersected
		// with pagePath, it is the part of the next page shown where the current page has lifted.
		this.shadowPath.reset();
		this.shadowPath.moveTo(this.startPoint.x, this.startPoint.y);
		this.shadowPath.lineTo(this.vertex1.x, this.vertex1.y);
		this.shadowPath.lineTo(this.vertex2.x, this.vertex2.y);
		this.shadowPath.lineTo(this.endPoint.x, this.endPoint.y);
		this.shadowPath.lineTo(this.cornerX, this.cornerY);
		this.shadowPath.close();

		// 翻转角度，用于旋转阴影
		this.angle = (float) Math.toDegrees(Math.atan2(this.controlPoint1.x
				- this.cornerX, this.controlPoint2.y - this.cornerY));
		int left, right;
		GradientDrawable shadowDrawable;

		if (this.fromLeft)
		{
			left = (int) (this.startPoint.x);
			// The strip is a quarter of foldDistance wide, so the shadow on the next page widens
			// as the corner is pulled further.
			right = (int) (this.startPoint.x + this.foldDistance / 4);
			shadowDrawable = this.backShadowRight;
		}
		else
		{
			left = (int) (this.startPoint.x - this.foldDistance / 4);
			right = (int) this.startPoint.x;
			shadowDrawable = this.backShadowLeft;
		}

		canvas.save();
		try
		{
			// pagePath is the outline drawCurrentPage built in this frame, so that call must come
			// first.
			canvas.clipPath(this.pagePath);
			canvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
		}
		catch (Exception e)
		{
		}
		canvas.drawBitmap(backBitmap, 0, 0, null);
		// The strip runs diagonal pixels down from startPoint, and rotating it by angle about
		// startPoint lays it along the fold line toward endPoint.
		canvas.rotate(this.angle, this.startPoint.x, this.startPoint.y);
		shadowDrawable
				.setBounds(left, (int) this.startPoint.y, right,
						(int) (this.startPoint.y + this.diagonal));
		shadowDrawable.draw(canvas);
		canvas.restore();
	}

	private void drawCurrentPage(Canvas canvas, Bitmap currentBitmap,
			Path pagePath2)
	{
		// Outline of the lifted flap: a curve from startPoint to crossPoint1, out to touchPoint,
		// back to crossPoint2, a curve to endPoint, then the corner. It is kept in the field
		// because the three shadow methods clip against it later in the same frame.
		this.pagePath.reset();
		this.pagePath.moveTo(this.startPoint.x, this.startPoint.y);
		this.pagePath.quadTo(this.controlPoint1.x, this.controlPoint1.y,
				this.crossPoint1.x, this.crossPoint1.y);
		this.pagePath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.pagePath.lineTo(this.crossPoint2.x, this.crossPoint2.y);
		this.pagePath.quadTo(this.controlPoint2.x, this.controlPoint2.y,
				this.endPoint.x, this.endPoint.y);
		this.pagePath.lineTo(this.cornerX, this.cornerY);
		this.pagePath.close();

		canvas.save();
		// 去除掀起的纸张区域，露出当前页面
		canvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
		canvas.drawBitmap(currentBitmap, 0, 0, null);
		try
		{
			canvas.restore();
		}
		catch (Exception e)
		{
		}
	}

	private void drawFrontShadow(Canvas canvas, Bitmap backBitmap)
	{
		// The (int) cast applies to the sum, so the halving is integer division: startPoint.x =
		// 200 and controlPoint1.x = 260 give 460 / 2 = 230, a gap of 30. The smaller of this and
		// the same measure on the vertical edge is used.
		float shadowWidth = Math.min(
				Math.abs((int) (this.startPoint.x + this.controlPoint1.x) / 2
						- this.controlPoint1.x),
				Math.abs((int) (this.endPoint.y + this.controlPoint2.y) / 2
						- this.controlPoint2.y));

		// The flap polygon through vertex2, vertex1, crossPoint1, touchPoint and crossPoint2,
		// clipped to pagePath, is where the back of the turned page shows.
		this.shadowPath.reset();
		this.shadowPath.moveTo(this.vertex2.x, this.vertex2.y);
		this.shadowPath.lineTo(this.vertex1.x, this.vertex1.y);
		this.shadowPath.lineTo(this.crossPoint1.x, this.crossPoint1.y);
		this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.shadowPath.lineTo(this.crossPoint2.x, this.crossPoint2.y);
		this.shadowPath.close();

		int left, right;
		GradientDrawable shadowDrawable;
		if (this.fromLeft)
		{
			left = (int) (this.startPoint.x - 1);
			right = (int) (this.startPoint.x + shadowWidth + 1);
			shadowDrawable = this.frontShadowRight;
		}
		else
		{
			left = (int) (this.startPoint.x - shadowWidth - 1);
			right = (int) (this.startPoint.x + 1);
			shadowDrawable = this.frontShadowLeft;
		}
		canvas.save();
		try
		{
			canvas.clipPath(this.pagePath);
			canvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
		}
		catch (Exception e)
		{
		}

		this.paint.setColorFilter(this.colorFilter);
		float reverseDistance = (float) Math.hypot(this.cornerX
				- this.controlPoint1.x, this.controlPoint2.y - this.cornerY);
		float unitX = (this.cornerX - this.controlPoint1.x) / reverseDistance;
		float unitY = (this.controlPoint2.y - this.cornerY) / reverseDistance;

		// The 2×2 part is I − 2nnᵀ with n = (unitY, −unitX), which reflects across the line
		// through controlPoint1 and controlPoint2, whose direction is (unitX, unitY). For example,
		// unitX = 0.707 and unitY = −0.707 give 0, −1, −1, 0, mapping (x, y) to (−y, −x) about the
		// pivot.
		this.reflectValues[0] = 1 - 2 * unitY * unitY;
		this.reflectValues[1] = 2 * unitY * unitX;
		this.reflectValues[3] = this.reflectValues[1];
		this.reflectValues[4] = 1 - 2 * unitX * unitX;

		this.matrix.reset();
		this.matrix.setValues(this.reflectValues);
		// The two translations pivot the reflection on controlPoint1, a point on the fold, so the
		// current bitmap is mirrored across the fold to form the flap's back.
		this.matrix.preTranslate(-this.controlPoint1.x, -this.controlPoint1.y);
		this.matrix.postTranslate(this.controlPoint1.x, this.controlPoint1.y);

		canvas.drawBitmap(backBitmap, this.matrix, this.paint);
		this.paint.setColorFilter(null);

		// angle was set by drawBackShadow in this frame, so that call must come before this one.
		canvas.rotate(this.angle, this.startPoint.x, this.startPoint.y);
		shadowDrawable
				.setBounds(left, (int) this.startPoint.y, right,
						(int) (this.startPoint.y + this.diagonal));
		shadowDrawable.draw(canvas);
		canvas.restore();
	}

	private void calcPoints()
	{
		// 根据触摸点和翻页角计算贝塞尔曲线的控制点、起止点和交点。
		// 起点超出 View 宽度时，按比例收回触摸点后重新计算。
		this.midX = (this.touchPoint.x + this.cornerX) / 2;
		this.midY = (this.touchPoint.y + this.cornerY) / 2;
		// controlPoint1 and controlPoint2 are where the perpendicular bisector of touch and corner
		// meets the corner's horizontal and vertical edges. With corner (480, 800) and touch (300,
		// 600), mid is (390, 700), controlPoint1.x = 390 − 100·100/90 ≈ 278.9 and controlPoint2.y
		// = 700 − 90·90/100 = 619.
		this.controlPoint1.x = this.midX - (this.cornerY - this.midY)
				* (this.cornerY - this.midY) / (this.cornerX - this.midX);
		this.controlPoint1.y = this.cornerY;
		this.controlPoint2.x = this.cornerX;
		this.controlPoint2.y = this.midY - (this.cornerX - this.midX)
				* (this.cornerX - this.midX) / (this.cornerY - this.midY);
		// startPoint is controlPoint1 moved away from the corner by half its distance to it; in
		// the example, 278.9 − 201.1/2 ≈ 178.3.
		this.startPoint.x = this.controlPoint1.x
				- (this.cornerX - this.controlPoint1.x) / 2;
		this.startPoint.y = this.cornerY;

		// With corner (480, 800) and touch (50, 300), startPoint.x ≈ −278.6 is mirrored to 758.6.
		// Then displaceX = 480·430/758.6 ≈ 272.1 gives touchPoint.x ≈ 207.9, and the y distance of
		// 500 is scaled by the same 272.1/430 to 316.4, so touchPoint.y ≈ 483.6 stays on the line
		// to the corner. touchPoint itself is rewritten, so the clamp carries into later frames.
		if (this.touchPoint.x > 0
				&& this.touchPoint.x < this.viewWidth
				&& (this.startPoint.x < 0 || this.startPoint.x > this.viewWidth))
		{
			if (this.startPoint.x < 0)
			{
				this.startPoint.x = this.viewWidth - this.startPoint.x;
			}

			float cornerDisX = Math.abs(this.cornerX - this.touchPoint.x);
			float displaceX = this.viewWidth * cornerDisX / this.startPoint.x;
			this.touchPoint.x = Math.abs(this.cornerX - displaceX);

			float cornerDisY = Math.abs(this.cornerX - this.touchPoint.x)
					* Math.abs(this.cornerY - this.touchPoint.y) / cornerDisX;
			this.touchPoint.y = Math.abs(this.cornerY - cornerDisY);

			this.midX = (this.touchPoint.x + this.cornerX) / 2;
			this.midY = (this.touchPoint.y + this.cornerY) / 2;
			this.controlPoint1.x = this.midX - (this.cornerY - this.midY)
					* (this.cornerY - this.midY) / (this.cornerX - this.midX);
			this.controlPoint1.y = this.cornerY;
			this.controlPoint2.x = this.cornerX;
			this.controlPoint2.y = this.midY - (this.cornerX - this.midX)
					* (this.cornerX - this.midX) / (this.cornerY - this.midY);
			this.startPoint.x = this.controlPoint1.x
					- (this.cornerX - this.controlPoint1.x) / 2;
		}
		this.endPoint.x = this.cornerX;
		// Built like startPoint on the vertical edge; in the example, 619 − 181/2 = 528.5.
		this.endPoint.y = this.controlPoint2.y
				- (this.cornerY - this.controlPoint2.y) / 2;

		this.foldDistance = (float) Math.hypot(this.touchPoint.x - this.cornerX,
				this.touchPoint.y - this.cornerY);
		// crossPoint1 is where the line from touchPoint to controlPoint1 meets the line from
		// startPoint to endPoint; crossPoint2 is found the same way with controlPoint2.
		this.crossPoint1 = this
				.getCrossPoint(this.touchPoint, this.controlPoint1,
						this.startPoint, this.endPoint);
		this.crossPoint2 = this
				.getCrossPoint(this.touchPoint, this.controlPoint2,
						this.startPoint, this.endPoint);
		// (P0 + 2·P1 + P2)/4 is the point at t = 0.5 of the quadratic curve from startPoint
		// through controlPoint1 to crossPoint1 that drawCurrentPage draws; vertex2 is found the
		// same way on the other curve.
		this.vertex1.x = (this.startPoint.x + 2 * this.controlPoint1.x + this.crossPoint1.x) / 4;
		this.vertex1.y = (2 * this.controlPoint1.y + this.startPoint.y + this.crossPoint1.y) / 4;

		this.vertex2.x = (this.endPoint.x + 2 * this.controlPoint2.x + this.crossPoint2.x) / 4;
		this.vertex2.y = (2 * this.controlPoint2.y + this.endPoint.y + this.crossPoint2.y) / 4;
	}

	/**
	 * Builds eight gradient drawables once, in four pairs of opposite orientation; the draw
	 * methods pick one from each pair by fromLeft.
	 */
	private void initGradients()
	{
		int frontShadowColors[] = { 0x333333, 0xB0333333 };
		this.frontShadowLeft = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, frontShadowColors);
		this.frontShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.frontShadowRight = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, frontShadowColors);
		this.frontShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		this.lightColors = new int[] { 0xFF111111, 0x111111 };
		this.backShadowLeft = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, this.lightColors);
		this.backShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.backShadowRight = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, this.lightColors);
		this.backShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		this.darkColors = new int[] { 0x80111111, 0x111111 };
		this.leftShadow = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, this.darkColors);
		this.leftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.rightShadow = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, this.darkColors);
		this.rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		this.topShadow = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, this.darkColors);
		this.topShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.bottomShadow = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, this.darkColors);
		this.bottomShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

	/**
	 * Intersects line p1–p2 with line p3–p4 in slope-intercept form. For example, (0,0)–(2,2) and
	 * (0,2)–(2,0) give a1 = 1, b1 = 0, a2 = −1, b2 = 2, so the result is (1, 1). Vertical or
	 * parallel lines yield Infinity or NaN, since float division does not throw.
	 */
	public PointF getCrossPoint(PointF p1, PointF p2, PointF p3, PointF p4)
	{
		PointF crossp = new PointF();
		// 直线方程通式： y=ax+b
		float a1 = (p2.y - p1.y) / (p2.x - p1.x);
		float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x);

		float a2 = (p4.y - p3.y) / (p4.x - p3.x);
		float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x);
		crossp.x = (b2 - b1) / (a1 - a2);
		crossp.y = a1 * crossp.x + b1;
		return crossp;
	}

	/**
	 * 停止动画
	 */
	public void stopAnimation()
	{
		if (!this.scroller.isFinished())
		{
			this.scroller.abortAnimation();
			this.postInvalidate();
		}
	}

	public void setCorner(float pointX, float pointY)
	{
		// viewWidth / 2 is integer division, and a point on the midline counts as left: on a
		// 480-wide view, x = 240 picks cornerX = 0; the vertical test works the same way.
		if (pointX <= this.viewWidth / 2)
		{
			// 靠左边
			this.cornerX = 0;
		}
		else
		{
			// 靠右边
			this.cornerX = viewWidth;
		}

		if (pointY <= viewHeight / 2)
		{
			// 靠上边
			this.cornerY = 0;
		}
		else
		{
			// 靠下边
			this.cornerY = viewHeight;
		}

		// fromLeft is true for bottom-left and top-right, false for the other two corners, and
		// selects the gradient direction and strip offsets in every shadow method.
		if ((this.cornerX == 0 && this.cornerY == this.viewHeight)
				|| (this.cornerX == viewWidth && this.cornerY == 0))
		{
			// 左下角或右上角
			this.fromLeft = true;
		}
		else
		{
			this.fromLeft = false;
		}
	}

	public void setBitmaps(Bitmap current, Bitmap next)
	{
		this.currentBitmap = current;
		this.nextBitmap = next;
	}

	public void drawPageShadows(Canvas canvas)
	{
		// 绘制翻起页两条折边外侧的阴影

		double onePiece = Math.PI / 4; // 45 度
		double degree;
		if (this.fromLeft)
		{
			// Example: with touchPoint level with controlPoint1 and to its right, atan2 is 0 and
			// degree is 45°, so the apex below lands about 25 px right of the touch and 25 px
			// below it when fromLeft, or above it otherwise.
			degree = onePiece
					- Math.atan2(this.controlPoint1.y - this.touchPoint.y,
							this.touchPoint.x - this.controlPoint1.x);
		}
		else
		{
			degree = onePiece
					- Math.atan2(this.touchPoint.y - this.controlPoint1.y,
							this.touchPoint.x - this.controlPoint1.x);
		}
		double marginLen = 35.35;
		double leftOffset = marginLen * Math.cos(degree);
		double topOffset = marginLen * Math.sin(degree);
		// This apex is shared by both shadow triangles, each of which runs to touchPoint, then to
		// a control point, then to startPoint or endPoint.
		float pointX = (float) (leftOffset + this.touchPoint.x);
		float pointY;
		if (this.fromLeft)
		{
			pointY = (float) (topOffset + this.touchPoint.y);
		}
		else
		{
			pointY = (float) (this.touchPoint.y - topOffset);
		}

		this.shadowPath.reset();
		this.shadowPath.moveTo(pointX, pointY);
		this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.shadowPath.lineTo(this.controlPoint1.x, this.controlPoint1.y);
		this.shadowPath.lineTo(this.startPoint.x, this.startPoint.y);
		this.shadowPath.close();

		canvas.save();
		try
		{
			// DIFFERENCE with pagePath leaves only the area outside the curl, so the strip never
			// covers the turned page.
			canvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
			canvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
		}
		catch (Exception e)
		{
		}

		int left, right;
		GradientDrawable shadowDrawable;
		if (this.fromLeft)
		{
			left = (int) (this.controlPoint1.x);
			right = (int) this.controlPoint1.x + 25;
			shadowDrawable = this.leftShadow;
		}
		else
		{
			left = (int) (this.controlPoint1.x - 25);
			right = (int) this.controlPoint1.x + 1;
			shadowDrawable = this.rightShadow;
		}
		// The strip reaches diagonal pixels upward from controlPoint1 before rotation; rotating
		// about controlPoint1 turns it toward touchPoint, and with the touch straight above, the
		// angle is 0.
		float rotateDegrees = (float) Math.toDegrees(Math.atan2(this.touchPoint.x
				- this.controlPoint1.x, this.controlPoint1.y - this.touchPoint.y));
		canvas.rotate(rotateDegrees, this.controlPoint1.x, this.controlPoint1.y);
		shadowDrawable.setBounds(left, (int) (this.controlPoint1.y - this.diagonal),
				right, (int) (this.controlPoint1.y));
		shadowDrawable.draw(canvas);
		canvas.restore();

		this.shadowPath.reset();
		this.shadowPath.moveTo(pointX, pointY);
		this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.shadowPath.lineTo(this.controlPoint2.x, this.controlPoint2.y);
		this.shadowPath.lineTo(this.endPoint.x, this.endPoint.y);
		this.shadowPath.close();
		canvas.save();
		try
		{
			canvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
			canvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
		}
		catch (Exception e)
		{
		}

		// This strip is horizontal before rotation: topY and bottomY are its top and bottom edges.
		int topY, bottomY;
		GradientDrawable shadowDrawableVertical;
		if (this.fromLeft)
		{
			topY = (int) (this.controlPoint2.y);
			bottomY = (int) (this.controlPoint2.y + 25);
			shadowDrawableVertical = this.topShadow;
		}
		else
		{
			topY = (int) (this.controlPoint2.y - 25);
			bottomY = (int) (this.controlPoint2.y + 1);
			shadowDrawableVertical = this.bottomShadow;
		}
		float rotateDegreesVertical = (float) Math.toDegrees(Math.atan2(this.controlPoint2.y
				- this.touchPoint.y, this.controlPoint2.x - this.touchPoint.x));
		// The strip reaches leftward from controlPoint2; with the touch level with and left of
		// controlPoint2, the rotation is 0.
		canvas.rotate(rotateDegreesVertical, this.controlPoint2.x, this.controlPoint2.y);
		float temp;
		// When controlPoint2 lies above the view, its distance is measured from a point one view
		// height lower; if that distance exceeds the diagonal, the strip is shifted left by it.
		if (this.controlPoint2.y < 0)
		{
			temp = this.controlPoint2.y - this.viewHeight;
		}
		else
		{
			temp = this.controlPoint2.y;
		}

		int distance = (int) Math.hypot(this.controlPoint2.x, temp);
		if (distance > this.diagonal)
		{
			shadowDrawableVertical.setBounds((int) (this.controlPoint2.x - 25) - distance, topY,
					(int) (this.controlPoint2.x + this.diagonal) - distance, bottomY);
		}
		else
		{
			shadowDrawableVertical.setBounds(
					(int) (this.controlPoint2.x - this.diagonal), topY,
					(int) (this.controlPoint2.x), bottomY);
		}
		// 绘制阴影
		shadowDrawableVertical.draw(canvas);
		canvas.restore();
	}

	public boolean handleTouch(MotionEvent event)
	{
		// 拖动

		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			this.touchPoint.x = event.getX();
			this.touchPoint.y = event.getY();

			this.postInvalidate();
		}

		// 拖动且 metaState 为 1 时直接开始翻页动画
		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& event.getMetaState() == 1)
		{
			// A MOVE with meta state 1 also starts the 1.2 s turn at once, so the page turns
			// without waiting for UP.
			this.touchPoint.x = event.getX();
			this.touchPoint.y = event.getY();

			this.postInvalidate();
			// 持续1.2秒
			startAnimation(1200);
		}

		// 第一次按下
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// DOWN only records the point and posts no redraw; the first MOVE redraws.
			this.touchPoint.x = event.getX();
			this.touchPoint.y = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// 持续1.2秒
			this.startAnimation(1200);

			this.postInvalidate();
		}
		return true;
	}

	public boolean isCornerAtLeft()
	{
		// Only a corner at x ≤ 0 counts as left, so the initial cornerX of 1 reads as right until
		// setCorner runs.
		return this.cornerX <= 0;
	}

	// 翻页动画使用的滚动计算器
	Scroller scroller;
	PointF touchPoint = new PointF();

	@Override
	public void computeScroll()
	{
		super.computeScroll();

		// 判断动画是否完成
		if (this.scroller.computeScrollOffset())
		{
			// Called during drawing; while the Scroller runs, its position becomes touchPoint and
			// another redraw is posted, so the loop stops once computeScrollOffset returns false.
			float x = this.scroller.getCurrX();
			float y = this.scroller.getCurrY();
			// 当前点赋值
			this.touchPoint.x = x;
			this.touchPoint.y = y;

			this.postInvalidate(); // 重绘
		}
	}

	PointF startPoint = new PointF();// 贝塞尔曲线起点
	/**
	 * controlPoint1 always lies on the horizontal edge y = cornerY and controlPoint2 on the
	 * vertical edge x = cornerX.
	 */
	PointF controlPoint1 = new PointF();
	PointF vertex1 = new PointF();
	PointF crossPoint1 = new PointF();
	PointF endPoint = new PointF();
	PointF controlPoint2 = new PointF();
	PointF vertex2 = new PointF();
	PointF crossPoint2 = new PointF();

	// 触摸点与翻页角连线的中点
	float midX;
	// 触摸点与翻页角连线的中点
	float midY;

	// 阴影专用的折角度数
	float angle;

	// 触摸点到翻页角的距离
	float foldDistance;
	boolean fromLeft;

	GradientDrawable leftShadow;
	GradientDrawable rightShadow;
	GradientDrawable bottomShadow;
	GradientDrawable topShadow;
	int[] lightColors;
	// 反射模型专用
	ColorMatrixColorFilter colorFilter;
	Matrix matrix;
	/**
	 * drawFrontShadow rewrites only indices 0, 1, 3 and 4, so the translation slots stay 0 and the
	 * last stays 1.
	 */
	float[] reflectValues = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 1.0f };
	// 阴影Drawable
	GradientDrawable backShadowLeft;
	GradientDrawable backShadowRight;
	int[] darkColors;
	/**
	 * Shared by drawBackShadow, drawFrontShadow and drawPageShadows, each of which resets it
	 * before use.
	 */
	private Path shadowPath;
	// 外接圆直径
	float diagonal;
	GradientDrawable frontShadowLeft;
	GradientDrawable frontShadowRight;

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The order is required: calcPoints sets every point the rest read, drawCurrentPage
		// rebuilds pagePath for the later clips, and drawBackShadow sets angle for
		// drawFrontShadow.
		canvas.drawColor(0xFFAAAAAA);
		// 更新触摸点坐标和控制点坐标
		calcPoints();
		// 绘制当前页未被翻起的部分
		drawCurrentPage(canvas, this.currentBitmap, pagePath);
		// 绘制下一页露出的部分及其阴影
		drawBackShadow(canvas, this.nextBitmap);
		// 绘制纸张阴影
		drawPageShadows(canvas);
		// 绘制翻起页背面及覆盖阴影
		drawFrontShadow(canvas, this.currentBitmap);
	}
}
