/*
 * Picker screen that lists cities, districts or areas according to the integer extra type (1, 2 or
 * 3). Source data normally arrives as the serializable extra List, and populateList converts it
 * into items, a list of maps keyed zone, id and name. bindAdapter then attaches items to the list
 * view through MyListingsAdapter, so populateList must run first. When the list is missing, or
 * empty for cities, a progress view is shown and timeoutTask is posted after 2 seconds instead.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.account.UserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListActivity extends BaseActivity implements View.OnClickListener {
	static CityList cityList = new CityList(CityCache.cityListPath);
	private List<Map<String, Object>> items;
	private MyListingsAdapter adapter;
	private ImageView titleIcon;
	/**
	 * Index in cities of the city whose id equals UserState.getLocCid(), or -1 when none matched.
	 * While it is -1, bindAdapter shows the locating text with no click action.
	 */
	private int locatedIndex = -1;
	/**
	 * Raw list from the List extra whose element type follows type. It holds cities for 1,
	 * districts handed to addDistricts for 2, and areas for 3.
	 */
	ArrayList cityList2;
	private ArrayList<CityList.City> cities;
	private LinkedHashMap<String, ArrayList<CityHolder>> groupedCities;
	TextView titleView;
	int type;// 1 城市 2 区域 3板块
	private boolean noLimit;
	private boolean guideShown = false;
	View progressView;
	Handler handler = new Handler();
	Runnable timeoutTask = new CityListLoadRunnable(this);
	
	/**
	 * Appends one id/name row per district, preceded by a row with id -1 and the no_limit label
	 * when noLimit is set. Null data adds only that extra row, and rows already in items are kept.
	 */
	void addDistricts(ArrayList<DistList.Dist> datas) {
		Map<String, Object> allArea;
		if (noLimit) {
			allArea = new HashMap<String, Object>();
			allArea.put("id", -1);
			allArea.put("name", activity.getText(R.string.no_limit));
			items.add(allArea);
		}
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				allArea = new HashMap<String, Object>();
				allArea.put("id", datas.get(i).getDid());
				allArea.put("name", "" + (datas.get(i).getName()));
				items.add(allArea);
			}
		}
	}

	final void populateList() {
		switch (type) {
		case 1:
			titleView.setText(R.string.select_city);
			cities = cityList2;
			TextView textView = (TextView) findViewById(R.id.hot_city);
			textView.setVisibility(View.GONE);
			// Every city goes into the one group 热门城市: the first city creates the group's list and
			// later ones append to it. Without a break, the last city matching the located id sets
			// locatedIndex.
			for (int m = 0; m < cities.size(); m++) {
				if (UserState.getLocCid() == cities.get(m).getCid()) {
					locatedIndex = m;
				}
				if (groupedCities != null && groupedCities.size() == 0) {
					ArrayList<CityHolder> c2 = new ArrayList<CityHolder>();
					c2.add(new CityHolder(this, m, cities.get(m)));
					groupedCities.put("热门城市", c2);
				} else {
					groupedCities.get("热门城市").add(
							new CityHolder(this, m, cities.get(m)));
				}
			}
			Iterator<Map.Entry<String, ArrayList<CityHolder>>> m = groupedCities
					.entrySet().iterator();
			// Each group yields a header row holding only zone, then one row per city with an
			// empty zone, its id and its name. So one group of 3 cities gives 4 rows.
			while (m.hasNext()) {
				Map.Entry<String, ArrayList<CityHolder>> entry = m.next();
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("zone", "" + entry.getKey());
				items.add(item);
				ArrayList<CityHolder> citiesInZone = entry.getValue();
				for (int j = 0; j < citiesInZone.size(); j++) {
					item = new HashMap<String, Object>();
					item.put("zone", "");
					item.put("id", citiesInZone.get(j).city.getCid());
					item.put("name", "" + citiesInZone.get(j).city.getName());
					items.add(item);
				}
			}
			break;
		case 2:
			titleView.setText(R.string.select_dist);
			// Districts come from the List extra when it is non-empty. Otherwise they are
			// requested from DistListCache by cid, and CityListLoadCallback handles the reply.
			int cid = getIntent().getExtras().getInt("cid");
			if (cityList2 != null && cityList2.size() > 0) {
				this.addDistricts(cityList2);
			} else {
				DistListCache.getDistList(cid, new CityListLoadCallback(this, cid));
			}
			break;
		case 3:
			titleView.setText(R.string.select_area);
			ArrayList<DistList.Area> area = cityList2;
			if (noLimit) {
				Map<String, Object> allArea = new HashMap<String, Object>();
				allArea.put("id", -1);
				allArea.put("name", activity.getText(R.string.no_limit));
				items.add(allArea);
			}
			for (int l = 0; l < area.size(); l++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", area.get(l).getAid());
				item.put("name", "" + (area.get(l).getName()));
				items.add(item);
			}
			break;
		}
	}

	/**
	 * new Handler() binds to the calling thread's looper, so CityListFetchRunnable runs after the
	 * current message finishes rather than inline.
	 */
	final void scheduleRefresh() {
		new Handler().post(new CityListFetchRunnable(this));
	}

	final void bindAdapter() {
		if (cityList2 != null) {
			ListView lv = (ListView) findViewById(R.id.content_list);
			if (type == 1) {
				findViewById(R.id.list_top).setVisibility(View.VISIBLE);
				// The located city is shown only when populateList found it and the index still
				// lies inside cities. Tapping it goes through CityItemClickListener.
				if (locatedIndex > -1 && cities.size() > locatedIndex) {

					TextView tx = (TextView) findViewById(R.id.location_city);
					CityList.City c = cities.get(locatedIndex);
					tx.setText("" + c.getName());
					tx.setOnClickListener(new CityItemClickListener(this, c));
				} else {
					TextView tx = (TextView) findViewById(R.id.location_city);
					tx.setText("正在定位中");
					tx.setOnClickListener(null);
				}
				adapter = new MyListingsAdapter(activity, items, R.layout.list_item_view, ZoneItemHolder.class);
			} else {
				adapter = new MyListingsAdapter(activity, items, R.layout.list_item_view, AreaItemView.class);
			}
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new ListItemClickListener(this));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		titleView = (TextView) findViewById(R.id.select_title);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		autoLogin = false;

		groupedCities = new LinkedHashMap<String, ArrayList<CityHolder>>();
		items = new ArrayList<Map<String, Object>>();
		progressView = findViewById(R.id.progress_lay);

		// FIRST defaults to 1, so on a first visit the back icon is hidden and FIRST becomes 2.
		// Later visits show the icon until something stores 1 again.
		if (AppUtil.getIntPref(activity, "FIRST", 1) == 1) {
			titleIcon.setVisibility(View.GONE);
			AppUtil.putIntPref(activity, "FIRST", 2);
			guideShown = true;
		}
		Intent intent = getIntent();
		type = intent.getExtras().getInt("type");
		noLimit = intent.getExtras().getBoolean("no_limit", true);
		// Any exception here is swallowed and leaves cityList2 null. A null or empty list also
		// calls CityCache.refreshCityList(false).
		try {
			cityList2 = (ArrayList) getIntent().getSerializableExtra("List");
			if (cityList2 == null || cityList2.size() == 0) {
				CityCache.refreshCityList(false);
			}
		} catch (Exception e) {
		}
		// A null list always waits for timeoutTask, but an empty one waits only for cities. An
		// empty district list still reaches populateList and fetches from DistListCache.
		if (cityList2 == null || (type == 1 && cityList2.size() == 0)) {
			progressView.setVisibility(View.VISIBLE);
			handler.removeCallbacks(timeoutTask);
			handler.postDelayed(timeoutTask, 2000);
		} else {
			populateList();
			bindAdapter();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(timeoutTask);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
