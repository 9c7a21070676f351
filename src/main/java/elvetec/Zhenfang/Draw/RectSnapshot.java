/*
 * Holder for a plain rectangle's two corner points, stored in ElementStore by index.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Point;

/**
 * 功能:用来保存矩形图实例的数据
 */
public class RectSnapshot {

	public Point startPoint = new Point();
	public Point endPoint = new Point();


	public RectSnapshot() {
	}
}
