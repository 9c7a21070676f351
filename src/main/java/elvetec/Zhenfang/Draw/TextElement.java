/*
 * Text element that draws its string with its left baseline at startPoint. It draws an underline
 * when selected. It is created locked, so touches move it as a whole and no corner handles are
 * shown. It round-trips every field shown to the user through a TextSnapshot in ElementStore.
 * drawPreview uses a fixed medium text size, so list rows stay the same size whatever size the
 * text is shown at.
 */
package elvetec.Zhenfang.Draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

/**
 * 文本类型的绘图单元<br>
 * 
 * 创建时携带上下文,获取文字类型的缩略图，根据屏幕的分辨率及字体大小来缩略字体的大小
 * 
 * <table>
 * <tr>
 * <td>textSize</td>
 * <td>文字在界面上显示中的字体大小</td>
 * </tr>
 * <tr>
 * <td>textColor</td>
 * <td>文字在界面上显示中的颜色</td>
 * </tr>
 * <tr>
 * <td>bgColor</td>
 * <td>TextElement的背景颜色</td>
 * </tr>
 * <tr>
 * <td>outlineColor</td>
 * <td>外边框颜色</td>
 * </tr>
 * <tr>
 * <td>text</td>
 * <td>需要显示的文字内容</td>
 * </tr>
 * <tr>
 * <td>baselineOffset</td>
 * <td>基线偏移</td>
 * </tr>
 * </table>
 */
public class TextElement extends DrawElement {

	public int textSize = 28;
	public int textColor = Color.BLUE;
	public int bgColor = Color.WHITE;
	public int outlineColor = Color.WHITE;
	public String text = "";
	public int baselineOffset = 10;

	private Paint textPaint;
	/**
	 * Preview size read from a dimension resource, used in place of textSize in drawPreview.
	 */
	private int mediumTextSize = 28;
	/**
	 * Height of a preview row, equal to 60 dp. The preview baseline sits at half of this.
	 */
	private int maxHeight;

	public TextElement(Context context) {
		super();
		type = ElementType.three;
		locked = true;
		textual = true;
		mediumTextSize = context.getResources().getDimensionPixelSize(
				R.dimen.draw_text_medium);
		maxHeight = AppUtils.dpToPx(context, 60);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLUE);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(strokeWidth);
		startPoint.set(50, 50);
		endPoint.set(80, 80);
		// Gap in pixels between the baseline and the selection underline, equal to 10 dp.
		baselineOffset = AppUtils.dpToPx(context, 10);
	}

	@Override
	public void draw(Canvas canvas) {
		// An empty string draws nothing, not even the underline.
		if (AppUtils.isNotEmpty(text)) {
			textPaint.setTextSize(textSize);
			textPaint.setColor(textColor);
			canvas.drawText(text, startPoint.x, startPoint.y, textPaint);
			if (selected == true) {
				// The underline is as long as the measured text width. For example, 120 px of text
				// at x 50 gives a line from 50 to 170.
				int endLineX = (int) textPaint.measureText(text);
				canvas.drawLine(startPoint.x, startPoint.y + baselineOffset, endLineX + startPoint.x, startPoint.y + baselineOffset,
						strokePaint);
			}
		}
	}

	/**
	 * Restores the visible fields from the snapshot and shares its Point objects; an index with no
	 * entry leaves the element unchanged.
	 */
	public void loadFrom(ElementStore store, int index) {
		if (store != null && store.textSnapshots != null
				&& store.textSnapshots.get(index) != null) {
			TextSnapshot snapshot = store.textSnapshots.get(index);
			startPoint = snapshot.startPoint;
			endPoint = snapshot.endPoint;
			textSize = snapshot.size;
			textColor = snapshot.color;
			bgColor = snapshot.bgColor;
			outlineColor = snapshot.outlineColor;
			text = snapshot.text;
		}
	}

	@Override
	public void drawPreview(Canvas canvas) {
		textPaint.setColor(textColor);
		// Changes the shared text paint's size. draw sets the size again before each use, so the
		// on-canvas text is unaffected.
		textPaint.setTextSize(mediumTextSize);
		canvas.drawText(text, 0, maxHeight / 2, textPaint);
		if (selected == true) {
			int endLineX = (int) textPaint.measureText(text);
			canvas.drawLine(0, maxHeight / 2 + baselineOffset, endLineX, maxHeight / 2
					+ baselineOffset, strokePaint);
		}
	}

	@Override
	public void saveTo(ElementStore store, int index) {
		if (store != null && store.textSnapshots != null) {
			TextSnapshot newNewSnapshot = new TextSnapshot();
			newNewSnapshot.startPoint = startPoint;
			newNewSnapshot.endPoint = endPoint;
			newNewSnapshot.size = textSize;
			newNewSnapshot.color = textColor;
			newNewSnapshot.bgColor = bgColor;
			newNewSnapshot.outlineColor = outlineColor;
			newNewSnapshot.text = text;
			store.textSnapshots.put(index, newNewSnapshot);
		}
	}
}
