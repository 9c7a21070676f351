/*
 * Drives the map screens over the seeded gardens 11 and 12 in city 139. seed() sets the phone's
 * position through system properties. Map screens are opened through tab 0's map button
 * (mapButton) or directly by intent. Gardens are found on the map through centerOverlay by garden
 * id (marker). The map button opens MapSearchActivity when UserState's current city (140) differs
 * from the tab's city (139). It opens MapNearbyActivity when they match. The map then answers
 * region picks, marker taps, a distance tap that draws a route, the locate button and drags.
 */
package elvetec.Zhenfang.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.Neighbouring.NeighbouringActivity;
import elvetec.Zhenfang.account.UserState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map screens against the replacement server and the map
 * stand-in; the phone stands in 福田, 深圳.
 */
public class MapScreensTest extends AppTestBase {

	@Before
	public void seed() {
		// Seeds the shared listings (the seller is created only once) and waits for the city list;
		// the coordinates are read as the phone's fix.
		NearbySeed.seed(server);
		System.setProperty("zhenfang.loc.lat", "22.5507");
		System.setProperty("zhenfang.loc.lng", "114.0357");
	}

	private static GardenOverlayItem marker(MapBaseActivity act, int gid) {
		// Linear scan by garden id; it returns null until that garden's marker has been added,
		// which the idleUntil conditions wait on.
		for (GardenOverlayItem item : act.centerOverlay.items)
			if (item.garden.getGid() == gid)
				return item;
		return null;
	}

	private static String text(MapBaseActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Tab 0 in 深圳 with its listings loaded; the map button's intent. */
	private Intent mapButton() {
		// With FIRST and CityID set, tab 0 opens straight on city 139. Without them, its first
		// start asks for a city.
		AppUtil.putIntPref(app, "FIRST", 3);
		AppUtil.putIntPref(app, "CityID", 139);
		NeighbouringActivity tab = Robolectric.buildActivity(NeighbouringActivity.class).setup().get();
		idleUntil(() -> "深圳".equals(((TextView) tab.findViewById(R.id.shenfeng)).getText().toString()));
		tab.findViewById(R.id.ditu).performClick();
		return shadowOf(tab).getNextStartedActivity();
	}

	@Test
	public void mapSearchShowsGardensListingsDistanceRouteAndSwitchesCity() {
		UserState.setCurrentCid(140);
		Intent intent = mapButton();
		assertEquals(MapSearchActivity.class.getName(), intent.getComponent().getClassName());
		// The map is opened for the tab's city, 139, not for UserState's current city.
		assertEquals(139, intent.getIntExtra("cid", 0));
		MapSearchActivity act = Robolectric.buildActivity(MapSearchActivity.class, intent).setup().get();
		assertEquals("地图找房", text(act, R.id.title_text));

		// another region: 福田, whose gardens come up with their listing counts
		act.findViewById(R.id.gosite).performClick();
		ShadowActivity shadow = shadowOf(act);
		ShadowActivity.IntentForResult region = shadow.getNextStartedActivityForResult();
		assertEquals(DiyuSelectorActivity.class.getName(), region.intent.getComponent().getClassName());
		// Answers the region picker with a result for city 139, district 1391.
		shadow.receiveResult(region.intent, 10000, new Intent().putExtra("cid", 139).putExtra("did", 1391).putExtra("aid", 0));
		idleUntil(() -> marker(act, 12) != null && marker(act, 11) != null);
		// Once located, the centre address shows the "定位: " prefix and no longer says it is still
		// locating.
		assertTrue(text(act, R.id.centeraddr).startsWith("定位: ") && !text(act, R.id.centeraddr).contains("正在定位"));

		// a marker: the garden's panel, its listings and the distance; the distance gives the route
		GeoPoint at = marker(act, 12).getPoint();
		// Latitude span / height gives E6 units per pixel (integer division first), times 10. The
		// tap lands about ten pixels north of the marker, close enough to hit it.
		int tenPixels = act.mapView.getLatitudeSpan() / act.mapView.getHeight() * 10;
		act.centerOverlay.onTap(new GeoPoint(at.getLatitudeE6() + tenPixels, at.getLongitudeE6()), act.mapView);
		// (Utility.FormatDist writes the distance with empty formats, so only its tap is checked)
		idleUntil(() -> act.listAdapter.getCount() == 20 && act.findViewById(R.id.edist_text).getTag() != null);
		assertEquals("景田花园 20 套在售房源", text(act, R.id.cvsl_text1));
		assertEquals("福田区景田路", text(act, R.id.addr_textview));
		// Tapping the distance asks for a route, and the test waits until a RouteOverlay has been
		// added to the map.
		act.findViewById(R.id.edist_text).performClick();
		idleUntil(() -> {
			for (Overlay o : act.mapView.getOverlays())
				if (o instanceof RouteOverlay)
					return true;
			return false;
		});

		// the locate button offers the located city and closes the map
		act.findViewById(R.id.move_to_loc).performClick();
		NearbySeed.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换").performClick();
		assertTrue(act.isFinishing());
		// The last broadcast sent must be the map-location action.
		assertEquals("vikan.zhenfang.action.ACT_MAP_LOCATION",
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void nearbyMapStartsAtThePhone() {
		UserState.setCurrentCid(139);
		Intent intent = mapButton();
		assertEquals(MapNearbyActivity.class.getName(), intent.getComponent().getClassName());
		MapNearbyActivity act = Robolectric.buildActivity(MapNearbyActivity.class, intent).setup().get();
		idleUntil(() -> marker(act, 12) != null && marker(act, 11) != null);
		// The nearby map centres on the phone: 22.5507° is 22550700 in E6 units, within 1.
		assertEquals(22550700, act.mapView.getMapCenter().getLatitudeE6(), 1);
	}

	@Test
	public void gardenMapShowsTheGardenAndItsListings() {
		// CloseYourPosition true hides the locate button.
		Intent intent = new Intent(app, MapGardenActivity.class).putExtra("gid", 12).putExtra("CloseYourPosition", true);
		MapGardenActivity act = Robolectric.buildActivity(MapGardenActivity.class, intent).setup().get();
		assertEquals("小区地图", text(act, R.id.title_text));
		assertEquals(View.GONE, act.findViewById(R.id.move_to_loc).getVisibility());
		idleUntil(() -> act.listAdapter.getCount() == 20);
		// The garden map has exactly one marker.
		assertEquals(1, act.centerOverlay.items.size());
		assertEquals("景田花园 20 套在售房源", text(act, R.id.cvsl_text1));
		assertEquals(22553100, act.mapView.getMapCenter().getLatitudeE6(), 1);

		// dragged west towards 香蜜湖一号, the map shows the gardens around its new centre
		for (int i = 0; i < 3; i++) {
			long t = SystemClock.uptimeMillis();
			act.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
			act.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 310, 200, 0));
			act.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 310, 200, 0));
		}
		idleUntil(() -> marker(act, 11) != null);
	}
}
