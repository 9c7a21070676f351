/*
 * Solid-outline rectangle element. It draws its normalized corners with the shared stroke paint
 * and handles, and saves and loads corner snapshots in ElementStore. drawPreview draws a scaled
 * copy moved to (10,10) for list rows.
 */
package elvetec.Zhenfang.Draw;

import android.content.Context;
import android.graphics.Canvas;

import elvetec.Zhenfang.AppUtils;

public class RectElement extends DrawElement {
	/**
	 * Preview limit in pixels, equal to 60 dp.
	 */
	private int maxSize;

	public RectElement(Context context) {
		super();
		maxSize = AppUtils.dpToPx(context, 60);
		type = ElementType.one;
	}

	@Override
	public void draw(Canvas canvas) {
		int startX, startY, endX, endY;
		// Orders the corners so the rectangle draws correctly whichever direction it was dragged
		// in.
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
		canvas.drawRect(startX, startY, endX, endY, strokePaint);
		drawHandles(canvas);
	}

	/**
	 * Shares the snapshot's Point objects rather than copying them. An index with no entry leaves
	 * the corners unchanged.
	 */
	public void loadFrom(ElementStore store, int index) {
		if (store != null && store.rectSnapshots != null
				&& store.rectSnapshots.get(index) != null) {
			startPoint = store.rectSnapshots.get(index).startPoint;
			endPoint = store.rectSnapshots.get(index).endPoint;
		}
	}

	@Override
	public void drawPreview(Canvas canvas) {
		float scale1 = 1.0f;
		float scale2 = 1.0f;
		int startX, startY, endX, endY;
		startX = 10;
		startY = 10;
		// Example with corners (50,50)-(400,400): the value is 400 - 40 = 360, and endX becomes 10
		// + |360 - 10| = 360, so the preview spans 350 px. With maxSize 180 px, 370 > 180 gives a
		// scale of about 0.49.
		int randomNum_x = endPoint.x - (startPoint.x - 10);
		int randomNum_y = endPoint.y - (startPoint.y - 10);
		endX = startX + Math.abs(randomNum_x - startX);
		endY = startY + Math.abs(randomNum_y - startY);

		int temp1, temp2, temp3, temp4;
		// The end is placed at 10 plus the width and height, so it never falls left of or above
		// the start and these swaps do not run.
		if (startX > endX) {
			temp1 = startX;
			temp2 = endX;
			endX = temp1;
			startX = temp2;
		}
		if (startY > endY) {
			temp3 = startY;
			temp4 = endY;
			endY = temp3;
			startY = temp4;
		}
		if (Math.abs(startX - endX) + 20 > maxSize) {
			scale1 = (float) maxSize
					/ (Math.abs(startX - endX) + 20);
		}
		if (Math.abs(startY - endY) + 20 > maxSize) {
			scale2 = (float) maxSize
					/ (Math.abs(startY - endY) + 20);
		}
		if (scale1 > scale2) {
			canvas.scale(scale2, scale2);
		} else {
			canvas.scale(scale1, scale1);
		}
		// The handles use radius strokeWidth + 5 and are drawn before the outline, so the outline
		// appears over them.
		if (locked == false) {
			if (selected == true) {// 被选中绘制拖拽
				canvas.drawCircle(startX, startY, strokeWidth + 5, handlePaint);
				canvas.drawCircle(endX, endY, strokeWidth + 5, handlePaint);
			}

		}
		canvas.drawRect(startX, startY, endX, endY, strokePaint);
	}

	@Override
	public void saveTo(ElementStore store, int index) {
		if (store != null && store.rectSnapshots != null) {
			RectSnapshot newBean = new RectSnapshot();
			newBean.startPoint = startPoint;
			newBean.endPoint = endPoint;
			store.rectSnapshots.put(index, newBean);
		}
	}
}
