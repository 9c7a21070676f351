/*
 * Abstract base for movable shapes defined by two corner points. handleTouch runs a touch gesture
 * in three stages. On down, it records the finger and the current corners and, unless the element
 * is locked, calls chooseFocusHandle to decide whether a corner or the whole body is grabbed. On
 * move, it offsets the grabbed points from those saved values. On up or cancel, it reports whether
 * the finger travelled more than 3 px. Views registered with attachView are invalidated on
 * selection changes and at gesture end.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 绘图单元的抽象父类, 提供Draw类型的界面绘制接口<br>
 * 不同类型的元素需要继承扩展此类 <p>
 * */
public abstract class DrawElement {
	public Paint strokePaint;
	public Paint handlePaint;
	public Point startPoint;
	public Point endPoint;
	/**
	 * Refers to the same Point object as either startPoint or endPoint, so moving it moves that
	 * corner in place.
	 */
	public Point focusPoint;
	public int color = Color.BLACK;
	public int fillColor = 0;
	public int strokeWidth = 10;

	/**
	 * Inner border in pixels. A touch inside the box shrunk by this amount on every side drags the
	 * whole body, and other touches grab the nearer corner.
	 */
	public final int hitMargin = 30;

	public boolean dragFocus;
	/**
	 * When true, every gesture moves the whole shape and drawHandles draws nothing.
	 */
	protected boolean locked;
	protected boolean selected;
	public boolean textual;
	private ArrayList<View> attachedViews;

	public ElementType type;

	/**
	 * Values captured at ACTION_DOWN. Each MOVE computes its position from these plus the total
	 * finger offset, so small rounding errors do not build up across events.
	 */
	private int downX;
	private int downY;
	private int savedStartY;
	private int savedStartX;
	private int savedFocusY;
	private int savedFocusX;
	private int savedEndX;
	private int savedEndY;

	public DrawElement() {
		super();
		dragFocus = false;
		locked = false;
		selected = false;
		textual = false;

		type = ElementType.one;
		startPoint = new Point();
		endPoint = new Point();

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(color);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);

		handlePaint = new Paint();
		handlePaint.setAntiAlias(true);
		handlePaint.setColor(Color.RED);
		handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		handlePaint.setStrokeWidth(strokeWidth);

		startPoint.set(50, 50);
		endPoint.set(400, 400);
		// Starts out sharing startPoint. chooseFocusHandle reassigns it at each unlocked
		// touch-down before any corner drag uses it.
		focusPoint = startPoint;
	}

	private float distanceTo(float x, float y, Point point) {
		return (float) Math
				.sqrt(Math.pow(x - point.x, 2) + Math.pow(y - point.y, 2));
	}

	/**
	 * Does nothing until at least one view has been attached.
	 */
	public void invalidateViews() {
		if (attachedViews == null)
			return;
		for (View view : attachedViews) {
			view.invalidate();
		}
	}

	public abstract void draw(Canvas canvas);

	/**
	 * Views are appended without a duplicate check, so each call adds an entry that will be
	 * invalidated.
	 */
	public void attachView(View view) {
		if (attachedViews == null) {
			attachedViews = new ArrayList<View>();
		}
		attachedViews.add(view);
	}

	/**
	 * Selected elements stroke in red, and deselecting restores the element's own colour.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected == true) {
			strokePaint.setColor(Color.RED);
		} else {
			strokePaint.setColor(color);
		}
		invalidateViews();
	}

	/**
	 * Example with corners (50,50)-(400,400): a touch at (200,200) lies inside the inner box
	 * 80..370 and returns false for a body drag. A touch at (60,70) lies in the margin and focuses
	 * startPoint. If either side is 60 px or less, the inner box is empty and every touch grabs a
	 * corner.
	 */
	public boolean chooseFocusHandle(MotionEvent event) {
		// 检测当前位置, 离哪个端点近些
		float posX = event.getX();
		float posY = event.getY();

		int startX, startY, endX, endY;
		if (startPoint.x < endPoint.x) {
			startX = startPoint.x;
		} else {
			startX = endPoint.x;
		}
		if (startPoint.y < endPoint.y) {
			startY = startPoint.y;
		} else {
			startY = endPoint.y;
		}
		if (startPoint.x > endPoint.x) {
			endX = startPoint.x;
		} else {
			endX = endPoint.x;
		}
		if (startPoint.y > endPoint.y) {
			endY = startPoint.y;
		} else {
			endY = endPoint.y;
		}
		if (posX > startX + hitMargin
				&& posX < endX - hitMargin
				&& posY > startY + hitMargin
				&& posY < endY - hitMargin
				&& startX + hitMargin < endX - hitMargin
				&& startY + hitMargin < endY - hitMargin) {// 否则统一为拖拽
			return false;
		}
		float startDistance = distanceTo(posX, posY, startPoint);
		float endDistance = distanceTo(posX, posY, endPoint);
		// Equal distances choose endPoint.
		if (startDistance < endDistance) {
			focusPoint = startPoint;
		} else {
			focusPoint = endPoint;
		}
		return true;
	}

	public abstract void drawPreview(Canvas canvas);

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Returns true only on UP or CANCEL after a move of more than 3 px; DOWN and MOVE return
	 * false. Example: a saved start x of 50, a down at x 100 and a current x of 130 give 50 - (100
	 * - 130) = 80.
	 */
	public boolean handleTouch(MotionEvent event) {
		boolean result = false;
		int curX = (int) event.getX();
		int curY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			downX = curX;
			downY = curY;
			if (locked) {
				savedStartY = startPoint.y;
				savedStartX = startPoint.x;
				savedEndX = endPoint.x;
				savedEndY = endPoint.y;
			} else {
				dragFocus = chooseFocusHandle(event);
				if (dragFocus) {
					savedFocusX = focusPoint.x;
					savedFocusY = focusPoint.y;
				} else {
					savedStartY = startPoint.y;
					savedStartX = startPoint.x;
					savedEndX = endPoint.x;
					savedEndY = endPoint.y;
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (locked) {
				startPoint.x = savedStartX - (downX - curX);
				startPoint.y = savedStartY - (downY - curY);
				endPoint.x = savedEndX - (downX - curX);
				endPoint.y = savedEndY - (downY - curY);

			} else {
				if (dragFocus) {
					focusPoint.x = savedFocusX - (downX - curX);
					focusPoint.y = savedFocusY - (downY - curY);
				} else {
					startPoint.x = savedStartX - (downX - curX);
					startPoint.y = savedStartY - (downY - curY);
					endPoint.x = savedEndX - (downX - curX);
					endPoint.y = savedEndY - (downY - curY);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragFocus = false;
			

			invalidateViews();
			
			
			// 判断是否移动

			if (Math.sqrt(Math.pow(downX - curX, 2) + Math.pow(downY - curY, 2)) > 3) {
				result = true;
			}

			break;
		}
		return result;
	}

	public abstract void saveTo(ElementStore store, int value);

	/**
	 * Handle circles have radius strokeWidth + 2, which is 12 px at the default width.
	 */
	public void drawHandles(Canvas canvas) {
		if (locked)
			return;
		if (selected) {// 被选中绘制拖拽
			canvas.drawCircle(startPoint.x, startPoint.y, strokeWidth + 2,
					handlePaint);
			canvas.drawCircle(endPoint.x, endPoint.y, strokeWidth + 2,
					handlePaint);
		}

	}
}
