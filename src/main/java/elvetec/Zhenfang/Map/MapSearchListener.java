/*
 * Receives Baidu map search results for the activity. A reverse-geocode result is logged and its
 * point is stored on the activity in degrees. Its district, street and number are then shown in
 * the center address text. Driving and walking route results each add an overlay for the first
 * route of the first plan and redraw the map. All other result types are ignored.
 */
package elvetec.Zhenfang.Map;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import elvetec.Zhenfang.Logger;

public class MapSearchListener implements MKSearchListener
{
	private static final String LOGTAG = ".MapBaseActivity";

	final MapBaseActivity activity;
	
	public MapSearchListener(MapBaseActivity a)
	{
		activity = a;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		// On an error code, geoLat, geoLng and the address text all keep their previous values.
		if (iError != 0) {
			Logger.logInfo(LOGTAG, String.format("错误号：%d", iError));
			return;
		}
		Logger.logInfo(
				LOGTAG, String.format(
						"纬度：%f 经度：%f 地址：%s\r\n",
						result.geoPt.getLatitudeE6() / 1e6,
						result.geoPt.getLongitudeE6() / 1e6,
						result.addressComponents.city
						+ result.addressComponents.district
						+ result.addressComponents.street
						+ result.addressComponents.streetNumber)
		);
		// Microdegrees back to degrees, e.g. 31230400 becomes 31.2304; GeocodeRunnable passes them
		// on.
		activity.geoLat = (float) (result.geoPt.getLatitudeE6() / 1e6);
		activity.geoLng = (float) (result.geoPt.getLongitudeE6() / 1e6);
		// The city is logged but left out of the displayed text. centerAddressText must already
		// exist at this point.
		activity.centerAddressText.setText("定位: " + 
			    result.addressComponents.district
				+ result.addressComponents.street
				+ result.addressComponents.streetNumber);
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// A failed or null result adds nothing to the map.
		if (error != 0 || res == null) {
			return;
		}
		
		// Each result adds a new overlay and earlier ones are not removed, so routes from repeated
		// searches stay on the map together.
		RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
		routeOverlay.setData(res.getPlan(0).getRoute(0));

		activity.mapView.getOverlays().add(routeOverlay);
		activity.mapView.refresh();
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// Same handling as the driving result, for walking routes.
		if (error != 0 || res == null) {
			return;
		}

		RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
		routeOverlay.setData(res.getPlan(0).getRoute(0));

		activity.mapView.getOverlays().add(routeOverlay);
		activity.mapView.refresh();
	}
}
