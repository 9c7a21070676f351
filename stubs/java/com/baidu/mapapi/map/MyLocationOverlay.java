// Stand-in for the Baidu Map SDK (no registry serves it): shows the phone's position as a dot.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data == null || (data.latitude == 0 && data.longitude == 0)) {
			return;
		}
		Point at = mapView.toPixels(new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF2080F0);
		canvas.drawCircle(at.x, at.y, 8, paint);
	}
}
