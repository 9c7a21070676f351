// Stand-in for the Baidu Map SDK (no registry serves it): draws a route as a line through its
// points.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (route == null) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xC03060E0);
		paint.setStrokeWidth(6);
		Point last = null;
		for (GeoPoint point : route.getPoints()) {
			Point at = mapView.toPixels(point);
			if (last != null) {
				canvas.drawLine(last.x, last.y, at.x, at.y, paint);
			}
			last = at;
		}
	}
}
