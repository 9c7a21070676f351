/*
 * Holder for a text element's state between saves: its position, size, colours and string. It is
 * stored in ElementStore by index, and its defaults match a new TextElement's defaults.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Color;
import android.graphics.Point;

/**
 * 功能:用来保存文字图实例的数据
 */
public class TextSnapshot {

	public Point startPoint = new Point();
	public Point endPoint = new Point();
	public int size = 28;
	public int color = Color.BLUE;
	public int bgColor = Color.WHITE;
	public int outlineColor = Color.WHITE;
	public String text = "";

	public TextSnapshot() {
	}
}
