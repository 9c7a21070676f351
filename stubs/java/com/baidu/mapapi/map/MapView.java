// Stand-in for the Baidu Map SDK (no registry serves it). No map renderer is rebuilt: the view
// paints a plain ground, keeps a centre and a zoom level (Web Mercator scale: 256 px show the
// whole world at zoom 0), draws its overlays and its child views at their points, pans when
// dragged and offers a tap to its overlays, top first.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	final Handler handler = new Handler(Looper.getMainLooper());
	MKMapViewListener listener;
	GeoPoint center = new GeoPoint(39915000, 116404000);
	float zoom = 12f;
	boolean clickEnabled = true;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float downX, downY;
	private GeoPoint downCenter;
	private boolean dragged;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	/**
	 * Empty in this stub, so no zoom buttons ever appear, unlike the Baidu SDK, where this shows
	 * the map's built-in zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getLatitudeSpan() {
		return (int) (height() * latE6PerPixel());
	}

	public int getLongitudeSpan() {
		return (int) (width() * lngE6PerPixel());
	}

	/**
	 * Both lifecycle calls do nothing here, while the Baidu SDK's map view pauses and resumes its
	 * rendering through them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	void notifyAnimationFinish() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onMapAnimationFinish();
				}
			}
		});
	}

	private int width() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	private int height() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	private double lngE6PerPixel() {
		return 360e6 / (256 * Math.pow(2, zoom));
	}

	private double latE6PerPixel() {
		return lngE6PerPixel() * Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
	}

	Point toPixels(GeoPoint p) {
		return new Point(
				(int) Math.round(width() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / lngE6PerPixel()),
				(int) Math.round(height() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / latE6PerPixel()));
	}

	GeoPoint fromPixels(float x, float y) {
		return new GeoPoint(
				(int) Math.round(center.getLatitudeE6() - (y - height() / 2.0) * latE6PerPixel()),
				(int) Math.round(center.getLongitudeE6() + (x - width() / 2.0) * lngE6PerPixel()));
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Point at = new Point(0, 0);
			if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).point != null) {
				at = toPixels(((LayoutParams) child.getLayoutParams()).point);
			}
			child.layout(at.x, at.y, at.x + child.getMeasuredWidth(), at.y + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEAE6DC);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downCenter = center;
			dragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			dragged |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
			if (dragged) {
				center = new GeoPoint(
						(int) Math.round(downCenter.getLatitudeE6() + (event.getY() - downY) * latE6PerPixel()),
						(int) Math.round(downCenter.getLongitudeE6() - (event.getX() - downX) * lngE6PerPixel()));
				refresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragged) {
				if (listener != null) {
					listener.onMapMoveFinish();
				}
			} else if (clickEnabled) {
				GeoPoint point = fromPixels(event.getX(), event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(point, this)) {
						break;
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int TOP_LEFT = 51;
		final GeoPoint point;

		/**
		 * The alignment argument is ignored: onLayout always puts a child's top-left corner on its
		 * point, whereas in the Baidu SDK the alignment sets which part of the child sits on the
		 * point.
		 */
		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
		}
	}
}
