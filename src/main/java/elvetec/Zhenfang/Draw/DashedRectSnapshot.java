/*
 * Holder for a dashed rectangle's two corner points, kept in ElementStore under the element's
 * index.
 */
package elvetec.Zhenfang.Draw;

import android.graphics.Point;

/**
 * 功能:用来保存虚线图实例的数据
 */
public class DashedRectSnapshot {

	public Point startPoint = new Point();
	public Point endPoint = new Point();


	public DashedRectSnapshot() {
	}
}
