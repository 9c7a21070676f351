/*
 * Shows a pull-to-refresh, load-more list of listings for a query given by the launching intent.
 * onCreate reads type, val, uid, EstateId, name and the cid, aid and did location ids, sets the
 * title and calls loadListings. loadListings builds the request pairs and picks a page from the
 * adapter's row count. It then sends paging and refresh requests to the network and the first load
 * to the cached path, each with a callback bound to this activity. buildItemList wraps each entry
 * of nearbyData in a map and switches paging on or off from the adapter's row count.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Estate.Nearby3;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.SellListCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SameDistrictActivitiy extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CustomListViewListener {
	Nearby3 nearbyData;
	EstateUser estateUser = new EstateUser();
	private ImageView titleIcon;
	private TextView titleText;
	MyListingsAdapter listAdapter;
	CustomListView listView;
	Map<String, ?> extraParams;
	View progressLayout;
	int scrollState = 0;
	private int page = 1;
	int listCount = 0;
	int lastFirstVisibleItem = 0;
	/**
	 * Rows build up across calls: buildItemList only appends to this list and returns it.
	 */
	private List<Map<String, Object>> itemMaps = new ArrayList<Map<String, Object>>();

	private int estateId;
	private int type;
	private int uid;
	private int value;
	private int cid;
	private int did;
	private int aid;
	private String name;

	/**
	 * Passed as the whichActivity extra when a profile is opened, and nothing here sets it to
	 * false.
	 */
	private boolean whichActivity = true;

	/**
	 * Messages go to SameDistrictHandlerCallback. onRefresh also posts its delayed task on this
	 * handler.
	 */
	private Handler handler = new Handler(new SameDistrictHandlerCallback(
			SameDistrictActivitiy.this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_samedistrict);

		listView = (CustomListView) findViewById(R.id.mylistingslistview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setCustomListViewListener(this);
		// The footer stays invisible until buildItemList sees a full page of rows.
		listView.setFooterViewVisibility(View.INVISIBLE);
		listView.setOnScrollListener(new SameDistrictScrollListener(
				SameDistrictActivitiy.this));
		progressLayout = findViewById(R.id.progress_lay);
		progressLayout.setVisibility(View.VISIBLE);
		// The list shows this view when it has no rows. A tap on it goes to
		// SameDistrictClickListener.
		TextView emptyview = (TextView) activity
				.findViewById(R.id.listview_empty);
		emptyview.setText(Html.fromHtml(activity.getString(R.string.not_new_data)));
		emptyview.setVisibility(View.INVISIBLE);
		emptyview.setOnClickListener(new SameDistrictClickListener(SameDistrictActivitiy.this));
		listView.setEmptyView(emptyview);
		listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));

		nearbyData = new Nearby3();

		titleText = (TextView) findViewById(R.id.title_text);

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		// Missing int extras default to -1. cid, aid and did at -1 are then left out of every
		// request.
		type = getIntent().getIntExtra("type", -1);
		value = getIntent().getIntExtra("val", -1);
		uid = getIntent().getIntExtra("uid", -1);
		estateId = getIntent().getIntExtra("EstateId", -1);
		name = getIntent().getStringExtra("name");
		cid = getIntent().getIntExtra("cid", -1);
		aid = getIntent().getIntExtra("aid", -1);
		did = getIntent().getIntExtra("did", -1);

		if (titleText != null) {
			titleText.setText(name);
		}
		loadListings(type, value, uid, estateId, false, false);
		listView.setOnItemClickListener(new SameDistrictItemClickListener(
				SameDistrictActivitiy.this));
	}

	void loadListings(int type, int value, int uid, int eid,
			boolean append, boolean refresh) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("val", String.valueOf(value)));
		params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
		params.add(new BasicNameValuePair("estateId", String.valueOf(eid)));

		if (cid > 0) {
			params.add(new BasicNameValuePair("cid", cid + ""));
		}
		if (aid > 0) {
			params.add(new BasicNameValuePair("aid", aid + ""));
		}
		if (did > 0) {
			params.add(new BasicNameValuePair("did", did + ""));
		}

		// A page pair is added only once an adapter exists. The next page is count / 20 + 1, so 40
		// rows and 45 rows both request page 3, while a non-append load resets to page 1.
		if (listAdapter != null) {
			if (append) {
				page = listAdapter.getCount() / 20 + 1;
				params.add(new BasicNameValuePair("page", page + ""));
			} else {
				page = 1;
				params.add(new BasicNameValuePair("page", "1"));
			}
		}
		// Paging or pull-to-refresh always hits the network; the first load may use the cache
		if (append || refresh) {
			SellListCache.requestSellList(params, new NearbyListCallback(
					SameDistrictActivitiy.this, params, append, type, value,
					uid, eid, refresh));
		} else {
			SellListCache.loadSellListCached(
					params,
					new EstateListCallback(SameDistrictActivitiy.this, params,
							type, value, uid, eid, append, refresh));
		}
	}

	final List<Map<String, Object>> buildItemList() {
		if (nearbyData != null && nearbyData.getList() != null) {
			for (int i = 0; i < nearbyData.getList().size(); i++) {
				Map<String, Object> itemMap = new HashMap<String, Object>();
				itemMap.put("Object", nearbyData.getList().get(i));
				itemMaps.add(itemMap);
			}
		}

		if (listAdapter != null) {
			// Twenty or more rows enable load-more. The footer appears only when the count is a
			// nonzero multiple of 20, for example 40 but not 45.
			if (listAdapter.getCount() >= 20) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			if (listAdapter.getCount() > 0 && listAdapter.getCount() % 20 == 0) {
				listView.setFooterViewVisibility(View.VISIBLE);
			}
		}
		return itemMaps;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void openUserProfile(Context context, int userId, String userName,
			int role, int recoedId, int isMine, EstateUser userData) {
		// Ids of 0 or below, 1002 and 1003 open nothing. 1000 and 1001 open OfficialInfoActivity3
		// with no extras, and every other id opens UserInfoActivity2 with the profile extras.
		if (context == null || userId <= 0 || userId == 1002 || userId == 1003) {
			return;
		}
		if (userId == 1000 || userId == 1001) {
			Intent in = new Intent(context, OfficialInfoActivity3.class);
			context.startActivity(in);
			return;
		}
		Intent in = new Intent(context, UserInfoActivity2.class);
		in.putExtra("uid", userId);
		in.putExtra("uname", userName);
		in.putExtra("urole", role);
		in.putExtra("relation", recoedId);
		in.putExtra("eudata", userData);
		in.putExtra("pidOreid", isMine);
		in.putExtra("same", false);
		in.putExtra("whichActivity", whichActivity);
		context.startActivity(in);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Reloads from the network with refresh set, which resets to page 1, and posts
	 * SameDistrictRefreshTask one second later. The LoadCallback argument is not used.
	 */
	@Override
	public void onRefresh(LoadCallback callback) {
		loadListings(type, value, uid, estateId, false, true);
		handler.postDelayed(new SameDistrictRefreshTask(
				SameDistrictActivitiy.this), 1000);
	}

	@Override
	public void onLoadMore(LoadCallback callback) {
		// Requests the next page over the network. The page number comes from the adapter's
		// current row count.
		loadListings(type, value, uid, estateId, true, false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_icon:
			finish();
			break;
		}
	}
}
