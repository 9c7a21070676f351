/*
 * Rectangle element drawn in one of two ways. When selected, it draws a red dashed outline with
 * its corner handles; when not selected, it draws a solid white fill. It converts to and from a
 * DashedRectSnapshot through saveTo and loadFrom, keyed by the element's index in ElementStore.
 * drawPreview draws a scaled-down copy for the element list rows.
 */
package elvetec.Zhenfang.Draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import elvetec.Zhenfang.AppUtils;

public class DashedRectElement extends DrawElement {
	/**
	 * Largest preview size in pixels, equal to 60 dp. drawPreview shrinks the preview so that its
	 * width or height plus a 20 px border fits within this.
	 */
	private int maxSize;
	/**
	 * White fill used in place of the outline while the element is not selected.
	 */
	private Paint fillPaint;

	public DashedRectElement(Context context) {
		super();
		type = ElementType.two;
		maxSize = AppUtils.dpToPx(context, 60);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(strokeWidth);

		// Replaces the base class's default corners (50,50)-(400,400) with a smaller starting box.
		startPoint.set(40, 40);
		endPoint.set(150, 150);
		// A fresh stroke paint is built so the dash effect below applies only to this element. Its
		// colour starts as the base default, and setSelected later switches it between red and
		// that colour.
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(color);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);

		// 创建一个虚线
		DashPathEffect pe = new DashPathEffect(
				new float[] { 25, 25, 25, 25 }, 1);
		// The intervals alternate 25 px drawn and 25 px gap.
		strokePaint.setPathEffect(pe);
	}

	@Override
	public void draw(Canvas canvas) {
		// Orders the corners so the rectangle draws correctly whichever direction it was dragged
		// in.
		int startX, startY, endX, endY;
		if (startPoint.x > endPoint.x) {
			startX = endPoint.x;
			endX = startPoint.x;
		} else {
			startX = startPoint.x;
			endX = endPoint.x;
		}
		if (startPoint.y > endPoint.y) {
			startY = endPoint.y;
			endY = startPoint.y;
		} else {
			startY = startPoint.y;
			endY = endPoint.y;
		}
		if (selected) {// 被选中绘制边框
			canvas.drawRect(startX, startY, endX, endY, strokePaint);
		} else {// 未被选中填充背景白色
			canvas.drawRect(startX, startY, endX, endY, fillPaint);
		}
		drawHandles(canvas);
	}

	/**
	 * Missing keys give null from the map, which leaves the current corners in place. A found
	 * snapshot's Point objects are shared, not copied, so later drags also change the stored
	 * snapshot.
	 */
	public void loadFrom(ElementStore store, int index) {
		if (store != null && store.dashedSnapshots != null
				&& store.dashedSnapshots.get(index) != null) {
			startPoint = store.dashedSnapshots.get(index).startPoint;
			endPoint = store.dashedSnapshots.get(index).endPoint;
		}
	}

	@Override
	public void drawPreview(Canvas canvas) {
		float scale1 = 1.0f, scale2 = 1.0f;
		int startX, startY, endX, endY;
		startX = 10;
		startY = 10;
		// Moves the start corner to (10,10). Example: start (40,40) and end (150,150) give endX =
		// 10 + |150 - 40| = 120.
		endX = startX + Math.abs(endPoint.x - startPoint.x);
		endY = startY + Math.abs(endPoint.y - startPoint.y);
		// Example: a 110 px span plus 20 is 130, and with maxSize 120 px (60 dp at 2x density) the
		// scale becomes 120/130 ≈ 0.92.
		if (Math.abs(startX - endX) + 20 > maxSize) {
			scale1 = (float) maxSize / (Math.abs(startX - endX) + 20);
		}
		if (Math.abs(startY - endY) + 20 > maxSize) {
			scale2 = (float) maxSize / (Math.abs(startY - endY) + 20);
		}
		// Uses the smaller of the two factors so both sides fit while keeping the aspect ratio.
		if (scale1 > scale2) {
			canvas.scale(scale2, scale2);
		} else {
			canvas.scale(scale1, scale1);
		}
		canvas.drawRect(startX, startY, endX, endY, strokePaint);
	}

	@Override
	public void saveTo(ElementStore store, int index) {
		if (store != null && store.dashedSnapshots != null) {
			DashedRectSnapshot newBean = new DashedRectSnapshot();
			newBean.startPoint = startPoint;
			newBean.endPoint = endPoint;
			store.dashedSnapshots.put(index, newBean);
		}
	}
}
