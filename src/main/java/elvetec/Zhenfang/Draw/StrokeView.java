package elvetec.Zhenfang.Draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface of DrawActivity2. Each touch adds a pen, eraser or text stroke in the current
 * mode; in select mode a touch moves the nearest text instead. Strokes are drawn onto a
 * transparent layer (so the eraser can clear it) that is shown over white.
 */
public class StrokeView extends View {
	public int color = Color.BLUE;
	public int textColor = Color.BLUE;
	/**
	 * Text size in sp, as set by StyleOptionsClickListener (15, 10 or 5).
	 */
	public int fontSize = 15;
	public DrawMode mode = DrawMode.path;
	public String currentText = "";

	private final List<StrokeShape> strokes = new ArrayList<StrokeShape>();
	private StrokeShape current = null;
	private TextStroke moving = null;
	private float lastX, lastY;
	private boolean selectMode = false;
	private Bitmap layer = null;

	public StrokeView(Context context) {
		super(context);
	}

	public StrokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectMode(boolean select) {
		selectMode = select;
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (selectMode) {
				moving = findText(x, y);
			} else if (mode == DrawMode.path) {
				current = new PenStroke(x, y, dp(3), color);
				strokes.add(current);
			} else if (mode == DrawMode.eraser) {
				current = new EraserStroke(x, y, dp(20), color);
				strokes.add(current);
			} else if (mode == DrawMode.text && currentText != null && currentText.length() > 0) {
				int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
						getResources().getDisplayMetrics());
				strokes.add(new TextStroke(x, y, textColor, size, currentText));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (moving != null) {
				moving.textX += x - lastX;
				moving.textY += y - lastY;
			} else if (current != null) {
				current.lineTo(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			current = null;
			moving = null;
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	/**
	 * The last placed text whose baseline start lies within two text sizes of the touch.
	 */
	private TextStroke findText(float x, float y) {
		for (int i = strokes.size() - 1; i >= 0; i--) {
			if (strokes.get(i) instanceof TextStroke) {
				TextStroke t = (TextStroke) strokes.get(i);
				float reach = t.strokeWidth * 2 + dp(24);
				if (Math.abs(t.textX - x) <= reach && Math.abs(t.textY - y) <= reach) {
					return t;
				}
			}
		}
		return null;
	}

	private Bitmap drawLayer() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		if (layer == null || layer.getWidth() != getWidth() || layer.getHeight() != getHeight()) {
			layer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		}
		layer.eraseColor(Color.TRANSPARENT);
		Canvas c = new Canvas(layer);
		for (StrokeShape s : strokes) {
			s.draw(c);
		}
		return layer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		Bitmap b = drawLayer();
		if (b != null) {
			canvas.drawBitmap(b, 0, 0, null);
		}
	}

	/**
	 * The drawing on white, the size of the view; null before layout.
	 */
	public Bitmap getDrawing() {
		Bitmap b = drawLayer();
		if (b == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		c.drawColor(Color.WHITE);
		c.drawBitmap(b, 0, 0, null);
		return out;
	}
}
