// Stand-in for the Baidu Map SDK (no registry serves it): a layer MapView draws over the map
// and offers taps to, top layer first.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {
	void draw(Canvas canvas, MapView mapView) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
