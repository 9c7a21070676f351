/*
 * Drives the region picker and the garden picker with the same extras their callers pass, and
 * checks the results they hand back. It also drives the list screen on its own: one test whose
 * district list arrives late and one whose list never comes. Each answer travels from picker to
 * caller through Robolectric's recorded result code and intent, which the test feeds back with
 * receiveResult.
 */
package elvetec.Zhenfang.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.CityCache;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The region picker (city, district, area) and the garden
 * picker, opened with the extras their callers give them.
 */
public class PickersTest extends AccountTestBase {

	@Test
	public void regionPickerChoosesLocatedCityThenDistrictAndArea() {
		// The region picker reads cities from the cache, so the test forces a fetch and waits
		// until the cache holds a valid list before opening it.
		CityCache.refreshCityList(true);
		idleUntil(() -> !CityCache.isCityListInvalid());
		// The located city is 139; the list screen below offers it as 深圳 in its location row,
		// apart from the cid 140 the caller passes.
		UserState.setLocCid(139);
		// as the listing editor opens it
		Intent ask = new Intent(app, DiyuSelectorActivity.class).putExtra("nearby", false).putExtra("SelectCity", true)
				.putExtra("cid", 140).putExtra("did", -1).putExtra("aid", -1);
		DiyuSelectorActivity diyu = open(DiyuSelectorActivity.class, ask);
		// Opened with cid 140, the picker labels its city row 广州.
		assertEquals("广州", text(diyu, R.id.tv_city));
		diyu.findViewById(R.id.tv_city).performClick();
		ShadowActivity.IntentForResult cities = shadowOf(diyu).getNextStartedActivityForResult();
		ListActivity list = open(ListActivity.class, cities.intent);
		ListView rows = (ListView) list.findViewById(R.id.content_list);
		assertTrue(hasRow(rows, "广州") && hasRow(rows, "深圳"));
		assertEquals("深圳", text(list, R.id.location_city));
		list.findViewById(R.id.location_city).performClick();
		assertTrue(list.isFinishing());
		// Robolectric does not pass a finished activity's result back on its own, so the list's
		// result code and intent are handed to the picker by hand.
		shadowOf(diyu).receiveResult(cities.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("深圳", text(diyu, R.id.tv_city));

		ListView dists = (ListView) diyu.findViewById(R.id.dist_list);
		idleUntil(() -> hasRow(dists, "南山"));
		// The picker was opened with nearby false, so its district list holds no 附近 row.
		assertFalse(hasRow(dists, "附近"));
		clickRow(dists, "南山");
		ListView areas = (ListView) diyu.findViewById(R.id.area_list);
		assertTrue(hasRow(areas, "蛇口"));
		clickRow(areas, "科技园");
		diyu.findViewById(R.id.btnok).performClick();
		// On OK the picker answers with code 10000 and the chosen ids: 139, 1392 and 13922 for 深圳,
		// 南山 and 科技园.
		assertEquals(10000, shadowOf(diyu).getResultCode());
		Intent got = shadowOf(diyu).getResultIntent();
		assertEquals(139, got.getIntExtra("cid", 0));
		assertEquals(1392, got.getIntExtra("did", 0));
		assertEquals(13922, got.getIntExtra("aid", 0));
		assertEquals("深圳/南山/科技园", got.getStringExtra("CName") + "/" + got.getStringExtra("DName") + "/"
				+ got.getStringExtra("AName"));
	}

	@Test
	public void gardenPickerNarrowsByTypedTextWithinDistrict() {
		// as the older form opens it for a seller who chose 深圳·南山
		Intent ask = new Intent(app, SearchListActivity.class).putExtra("cid", 139).putExtra("did", 1392)
				.putExtra("aid", -1).putExtra("type", 4).putExtra("from", 1);
		SearchListActivity search = open(SearchListActivity.class, ask);
		ListView rows = (ListView) search.findViewById(R.id.content_list);
		idleUntil(() -> hasRow(rows, "蛇口海景"));
		// The seller's district 南山 holds two gardens before any filter is typed.
		assertEquals(2, rows.getAdapter().getCount());
		type(search, R.id.search_edit, "科技");
		// Typing 科技 leaves only the garden whose name holds that text.
		idleUntil(() -> rows.getAdapter().getCount() == 1);
		clickRow(rows, "科技园公寓");
		assertTrue(search.isFinishing());
		// The garden picker answers with code 4, the same as the type extra, and the chosen
		// garden's id with its area and city.
		assertEquals(4, shadowOf(search).getResultCode());
		Intent got = shadowOf(search).getResultIntent();
		assertEquals(14, got.getIntExtra("id", 0));
		assertEquals(13922, got.getIntExtra("aid", 0));
		assertEquals(139, got.getIntExtra("cid", 0));
	}

	@Test
	public void districtListOpenedWithoutItsListTakesNoCities() {
		ListActivity list = open(ListActivity.class, new Intent(app, ListActivity.class).putExtra("type", 2).putExtra("cid", 139));
		// Keeps the static city list as it stands, so the wait below sees the activity replace it
		// with a fetched one.
		CityList before = ListActivity.cityList;
		idleUntil(() -> ListActivity.cityList != before); // its wait fetched the city list
		// Three more seconds of main-looper time let the activity's second wait run out as well.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // and waits once more
		// No districts were handed in, so the progress view stays up.
		assertEquals(View.VISIBLE, list.progressView.getVisibility());
	}

	@Test
	public void districtListShowsTheDistrictsThatArriveAfterItOpens() {
		ListActivity list = open(ListActivity.class, new Intent(app, ListActivity.class).putExtra("type", 2).putExtra("cid", 142)
				.putExtra("List", new ArrayList<DistList.Dist>()));
		ListView rows = (ListView) list.findViewById(R.id.content_list);
		// The empty list handed in is filled once the districts of city 142 arrive, giving two
		// rows.
		idleUntil(() -> rows.getChildCount() == 2); // 不限 and 禅城
	}

	@Test
	public void cityListStopsWaitingForTheCitiesWhenClosed() {
		ActivityController<ListActivity> c = Robolectric.buildActivity(ListActivity.class, new Intent(app, ListActivity.class).putExtra("type", 1)).setup();
		c.pause().stop().destroy();
		// After destroy, the timeout task must no longer be queued on the activity's handler.
		assertFalse(c.get().handler.hasCallbacks(c.get().timeoutTask));
	}
}
