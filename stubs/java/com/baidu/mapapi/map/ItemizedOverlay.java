// Stand-in for the Baidu Map SDK (no registry serves it): a layer of markers. Each marker is
// drawn with its bottom centre on its point; a tap inside a marker calls onTap(index).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public boolean removeItem(Item item) {
		return items.remove(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point touched = mapView.toPixels(point);
		for (int i = items.size() - 1; i >= 0; i--) {
			Rect bounds = markerBounds(items.get(i), mapView);
			if (bounds != null && bounds.contains(touched.x, touched.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : items) {
			Rect bounds = markerBounds(item, mapView);
			if (bounds != null) {
				Drawable marker = markerOf(item);
				marker.setBounds(bounds);
				marker.draw(canvas);
			}
		}
	}

	private Drawable markerOf(Item item) {
		return item.marker != null ? item.marker : defaultMarker;
	}

	private Rect markerBounds(Item item, MapView mapView) {
		Drawable marker = markerOf(item);
		if (marker == null || item.getPoint() == null) {
			return null;
		}
		int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : 32;
		int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : 32;
		Point at = mapView.toPixels(item.getPoint());
		return new Rect(at.x - w / 2, at.y - h, at.x - w / 2 + w, at.y);
	}
}
