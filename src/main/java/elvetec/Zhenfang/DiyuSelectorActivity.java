/*
 * Lets the user pick a city, a district and a street, and returns the chosen ids and names to the
 * caller. onCreate reads the starting selection from intent extras, builds two row lists of
 * id/name maps and binds them to adapters in setupLists. It then calls refreshCitySelection, which
 * either loads the city's districts through DistListCache with an AreaDataCallback or resets both
 * lists. Tapping the city opens ListActivity, and its result re-enters refreshCitySelection
 * through onActivityResult. The OK button sends everything back with result code 10000.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.Register.AreaItemView;
import elvetec.Zhenfang.Register.ListActivity;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.account.UserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiyuSelectorActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = DiyuSelectorActivity.class.getSimpleName();

	private List<Map<String, Object>> distData;
	MyListingsAdapter distAdapter;
	ArrayList<DistList.Area> areaItems;
	private List<Map<String, Object>> areaData;
	MyListingsAdapter areaAdapter;
	private ListView areaListView;

	/**
	 * When true, each list starts with a no-limit row whose id is -1. onCreate reads it from the
	 * no_limit extra, defaulting to true only when the intent has extras; otherwise it stays
	 * false.
	 */
	private boolean noLimit;

	private TextView cityView;// 当前选择的城市

	private String cityName;// 当前城市名称
	private ArrayList<CityList.City> cityList;// 城市列表

	/**
	 * When true, the district list gets a nearby row with id -2, placed after the optional
	 * no-limit row.
	 */
	private boolean nearby = true;

	DistList distList;

	ArrayList<DistList.Dist> distItems;

	/**
	 * Current selection ids. A value of -1 selects the no-limit row, and a cityId at or below zero
	 * means no city is chosen.
	 */
	int cityId, distId, areaId;
	String distName, areaName;

	/**
	 * Each matcher holds a map containing only an id, which the adapter uses to mark the row whose
	 * id equals the current selection.
	 */
	SelectedItemMatcher distSelectionBinder = new SelectedItemMatcher(this);

	SelectedItemMatcher areaSelectionBinder = new SelectedItemMatcher(this);

	private boolean selectCity;

	private ImageView titleIcon;// 标题栏

	void populateDistList(ArrayList<DistList.Dist> items)//加载区域列表
	{
		if (activity == null)
			return;

		if (distData == null)
			distData = new ArrayList<Map<String, Object>>();

		// Clears and refills the existing list instead of replacing it, so the list object handed
		// to the adapter in setupLists is the one refilled. Example: with noLimit and nearby both
		// true and three districts, the rows have ids -1, -2, then the three district ids.
		distData.clear();

		if (noLimit) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", -1);
			map.put("name", activity.getText(R.string.no_limit));
			distData.add(map);
		}

		if (nearby) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", -2);
			map.put("name", "附近");
			distData.add(map);
		}

		if (items != null)
			for (int i = 0; i < items.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", items.get(i).getDid());
				map.put("name", "" + items.get(i).getName());
				distData.add(map);
			}
	}

	final void populateAreaList(ArrayList<DistList.Area> items)//街道列表
	{
		if (activity == null)
			return;

		if (areaData == null)
			areaData = new ArrayList<Map<String, Object>>();

		areaData.clear();

		if (noLimit) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", -1);
			map.put("name", activity.getText(R.string.no_limit));
			areaData.add(map);
		}

		if (items != null)
			for (int i = 0; i < items.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", items.get(i).getAid());
				map.put("name", "" + items.get(i).getName());
				areaData.add(map);
			}
	}

	private void refreshCitySelection() {
		// A real city starts a district load through the cache, with a loading dialog shown until
		// the callback handles it. Otherwise both lists fall back to their placeholder rows only,
		// and the stored ids are re-selected in the adapters.
		if (cityId > 0) {
			cityName = CityCache.getCityName(cityId);
			cityView.setText(cityName);
			showLayoutDialog(R.string.loading_please_wait);
			DistListCache.getDistList(cityId, new AreaDataCallback(this));
		} else {
			cityName = "";
			distName = null;
			areaName = null;
			cityView.setText("选择城市");
			distItems = null;
			areaItems = null;
			populateDistList(distItems);
			populateAreaList(areaItems);

			Map<String, Object> distMap = new HashMap<String, Object>();
			distMap.put("id", distId);
			distSelectionBinder.setSelectedItem(distMap);
			distAdapter.notifyDataSetChanged();

			Map<String, Object> areaMap = new HashMap<String, Object>();
			areaMap.put("id", areaId);
			areaSelectionBinder.setSelectedItem(areaMap);
			areaAdapter.notifyDataSetChanged();
		}
	}

	private void setupLists() {
		ListView list = (ListView) findViewById(R.id.dist_list);// 区域
		distAdapter = new MyListingsAdapter(activity, distData,
				R.layout.list_item_view, AreaItemView.class);
		Map<String, Object> distMap = new HashMap<String, Object>();
		distMap.put("id", distId);
		distSelectionBinder.setSelectedItem(distMap);

		distAdapter.setItemMatcher(distSelectionBinder);

		list.setAdapter(distAdapter);

		list.setOnItemClickListener(new DistItemClickListener(this));

		areaListView = (ListView) findViewById(R.id.area_list);// 街道
		areaListView.setAdapter(areaAdapter);
		areaAdapter = new MyListingsAdapter(activity, areaData,
				R.layout.list_item_view, AreaItemView.class);
		Map<String, Object> areaMap = new HashMap<String, Object>();
		areaMap.put("id", areaId);
		areaSelectionBinder.setSelectedItem(areaMap);
		areaAdapter.setItemMatcher(areaSelectionBinder);

		areaListView.setAdapter(areaAdapter);
		areaListView.setOnItemClickListener(new AreaItemClickListener(this));

	}

	private void returnSelection() {
		Intent data = new Intent();
		data.putExtra("cid", cityId);
		data.putExtra("did", distId);
		data.putExtra("aid", areaId);
		data.putExtra("CName", cityName);
		data.putExtra("DName", distName);
		data.putExtra("AName", areaName);

		// Result code 10000 carries the ids and names back to the caller. The names can be null
		// when no city is set, because refreshCitySelection clears them in that case.
		setResult(10000, data);

		finish();
	}

	private void openCityList() {// 打开城市列表
		if (cityList == null || cityList.size() <= 0) {
			cityList = CityCache.getCityList().getList();
		}
		if (cityList != null && cityList.size() > 0) {
			Intent intent = new Intent(activity, ListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("List", cityList);
			intent.putExtras(bundle);
			intent.putExtra("type", 1);
			intent.putExtra("no_limit", false);
			// Request code 100. onActivityResult handles the reply by switching on the result
			// code, not on this request code.
			int city = 100;// 打开城市列表
			startActivityForResult(intent, city);
		} else
			AppUtils.showToastText(this, "城市列表未准备完整，请稍候再试。");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 接结果
		// Result code 1 carries the chosen city id in the extra "id". District and street are
		// reset to -1 because they belonged to the previous city.
		switch (resultCode) {
		case 1:
			dismissDialogs();
			cityId = data.getExtras().getInt("id");
			distId = -1;
			areaId = -1;
			refreshCitySelection();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon: {
			finish();
			break;
		}
		case R.id.btnok: {
			returnSelection();
			break;
		}
		case R.id.tv_city:
			openCityList();
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diyu_selector);
		TextView title=(TextView)findViewById(R.id.select_title);
		cityView = (TextView) findViewById(R.id.tv_city);//城市
		cityView.setOnClickListener(this);
		titleIcon = (ImageView) findViewById(R.id.title_icon);

		titleIcon.setOnClickListener(this);

		findViewById(R.id.btnok).setOnClickListener(this);

		Intent in = getIntent();
		nearby = in.getBooleanExtra("nearby", true);
		autoLogin = false;
		
		selectCity = in.getBooleanExtra("SelectCity", false);

		// Both row lists must exist before setupLists passes them to the adapters.
		distData = new ArrayList<Map<String, Object>>();
		areaData = new ArrayList<Map<String, Object>>();

		if (getIntent().getExtras() != null) {
			noLimit = getIntent().getExtras().getBoolean("no_limit", true);
			cityId = getIntent().getExtras().getInt("cid");
			distId = getIntent().getExtras().getInt("did");
			areaId = getIntent().getExtras().getInt("aid");
			distName = getIntent().getExtras().getString("currDName");
			
		}

		// Without a city from the caller, falls back to UserState's location city and selects the
		// no-limit rows.
		if (cityId <= 0) {
			cityId = UserState.getLocCid();
			distId = -1;
			areaId = -1;
		}

		cityList = CityCache.getCityList().getList();
		distList = new DistList();

		// setupLists must run first, because refreshCitySelection notifies the adapters that
		// setupLists creates.
		setupLists();
		refreshCitySelection();

		if (selectCity) {
			cityView.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
		} else {
			cityView.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
		}

	}// #onCreate

	@Override
	protected void onRestart() {
		// Closes any loading dialog still showing when the activity returns to the foreground.
		dismissDialogs();
		super.onRestart();
	}


}
