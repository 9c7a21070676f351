/*
 * List row view that paints a white background and then the bound element's preview. It registers
 * itself with the element so that the element's changes redraw it.
 */
package elvetec.Zhenfang.Draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewForItem extends View {
	private DrawElement element;

	public MyViewForItem(Context context) {
		super(context);
		this.init();
	}

	public MyViewForItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public MyViewForItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	private void init() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Clears the previous content before the preview is drawn, because drawPreview paints only
		// the shape.
		canvas.drawColor(Color.WHITE);
		if (element != null) {
			element.drawPreview(canvas);
		}
	}

	/**
	 * Passing null leaves just the white background. Each non-null call adds this view to the
	 * element's attached views.
	 */
	public void setElement(DrawElement element) {
		this.element = element;
		if (this.element != null) {
			this.element.attachView(this);
		}
	}

}
