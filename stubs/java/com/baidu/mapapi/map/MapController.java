// Stand-in for the Baidu Map SDK (no registry serves it): moves and zooms a MapView. A move
// happens at once; animateTo then reports the finished animation to the view's listener.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.refresh();
	}

	public void setZoom(float zoom) {
		mapView.zoom = Math.max(3f, Math.min(19f, zoom));
		mapView.refresh();
	}

	public void enableClick(boolean enable) {
		mapView.clickEnabled = enable;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
		mapView.notifyAnimationFinish();
	}
}
