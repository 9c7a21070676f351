/*
 * Shows property listings and buyers in a list, with a second flipper page for keyword search,
 * feature tags and search history. Three loaders (sell listings, nearby buyers and filtered
 * search) build request parameters and pass them to caches or the search interface. Their
 * callbacks feed results back through showUsers for a fresh page or appendUsers for later pages.
 * loadMode records which loader ran last, so pull-to-refresh and load-more repeat it. Shared
 * fields hold the filter state (city, district, area, price, room, sort and six feature flags),
 * the search type and the tab mode. The city and region pickers update that state in
 * onActivityResult and can start a new search.
 */
package elvetec.Zhenfang.Neighbouring;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.EstateUserCard;
import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.Map.MapNearbyActivity;
import elvetec.Zhenfang.Map.MapSearchActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.ListActivity;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.TransitionHelper;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.NearByBuyCache;
import elvetec.Zhenfang.cache.NearBySellCache;
import elvetec.Zhenfang.location.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 周边房源
 */
public class NeighbouringActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, IWXAPIEventHandler,
		CustomListViewListener {
	/**
	 * Sixty dp in pixels, computed in onCreate from the activity's display density; public and
	 * static so other classes read it without a reference to this activity.
	 */
	public static int sixtyDpPx;
	/**
	 * Users shown on the current page; replaced by showUsers and grown by appendUsers, whose
	 * duplicate check compares incoming results against it.
	 */
	ArrayList<EstateUser> currentUsers;
	CustomListView listView;
	RelativeLayout progressLayout;
	private MyListingsAdapter listAdapter;
	private final String tag = ".NeighbouringActivity";
	/**
	 * Opens the profile screen for a tapped user. It returns at once when there is no context or
	 * the uid is zero or negative. uids 1002 and 1003 open nothing, and 1000 and 1001 open the
	 * official info page. The logged-in user's own id only shows a toast. Any other uid starts
	 * UserInfoActivity2 with the name, role, relation, listing or purpose id, the user object and
	 * the thumbnail as extras.
	 */
	public void openUserProfile(Context context, int uid, String uname,
			int urole, int relation, int pidOreid, EstateUser user,
			String iconImgthumb) {
		if (context == null||uid<=0)return;
		if (uid == 1002 || uid == 1003) {
			return;
		}
		if (uid == 1000 || uid == 1001) {
			context.startActivity(new Intent(context,
					OfficialInfoActivity3.class));
			// 官方账户
		} else 
			if(uid==UserState.getCidSetting())
			{
				AppUtils.showToastText(activity, "不能访问自己的房源或者意向");
		}
		else {
			Intent intent = new Intent(context, UserInfoActivity2.class);
			intent.putExtra("uid", uid);
			intent.putExtra("uname", uname);
			intent.putExtra("urole", urole);
			intent.putExtra("relation", relation);
			intent.putExtra("eudata", user);
			intent.putExtra("pidOreid", pidOreid);
			// Passes this activity's flag so the profile screen can tell which screen opened it.
			intent.putExtra("whichActivity", this.whichActivityFlag);
			intent.putExtra("iconImgthumb", iconImgthumb);
			context.startActivity(intent);
		}
	}

	boolean inSearchBar = false;
	private ImageView mapButton;
	/**
	 * Mirrors searchType (0 buyers, 1 listings); refreshMarkLabels and the two tab buttons set it,
	 * and it is passed as the role when opening a profile.
	 */
	private int markStyle = 1;
	int searchRetryCount = 0;
	private List<Map<String, Object>> listItems = null;
	/**
	 * Page number of the last request; the sell and nearby loaders increment it for load-more,
	 * while searchUsers derives it from the count of loaded users.
	 */
	private int pageIndex = 1;
	/**
	 * 0 selects buyers (purpose ids, buyMark parameters) and 1 selects listings (estate ids,
	 * sellMark parameters); the request type sent to the server is this value plus one.
	 */
	int searchType = 1;
	/**
	 * Index of the flipper child on display, kept with the previous one so showPage can record
	 * where it came from.
	 */
	private int flipperPage = 0;
	private int previousFlipperPage = 0;
	int sellRetryCount = 0;
	int buyRetryCount = 0;
	int currentPickerWhich = 0;

	View historyView1;

	View historyView2;

	View historyView3;

	View historyView4;
	View historyView5;
	View cleanHistoryView;

	private TextView historyText1;
	private TextView historyText2;
	private TextView historyText3;
	private TextView historyText4;
	private TextView historyText5;
	private ViewFlipper flipper;
	/**
	 * Hides the view three seconds later through a task posted on a new handler; onCreate uses it
	 * for the registration panel.
	 */
	void hideAfterDelay(final View view)
	{
		new Handler().postDelayed(new HideViewTask(this, view), 3000L);
	}

	// page 0 is the result list, page 1 the search page
	private void showPage(int page) {
		// While paused no page change happens, so callbacks that arrive in the background leave
		// the flipper where it was.
		if (paused)
			return;
		if (previousFlipperPage != flipperPage) {
			previousFlipperPage = flipperPage;
		}
		flipperPage = page;
		flipper.setDisplayedChild(page);
		// The search page needs the search content shown and the filter bar hidden; the list page
		// clears the search field's focus and shows the filter bar again.
		if (flipper.getDisplayedChild() == 1) {
			if (searchContent.getVisibility() != View.VISIBLE) {
                searchContent.setVisibility(View.VISIBLE);
			}
			if (filterBar.getVisibility() != View.GONE) {
				filterBar.setVisibility(View.GONE);
			}
		} else {
			searchEdit.clearFocus();
			if (filterBar.getVisibility() != View.VISIBLE) {
				filterBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Repeats the loader chosen by loadMode, with b meaning load-more; mode 2 runs searchUsers and
	 * falls into the empty default, and any other mode does nothing.
	 */
	void dispatchLoad(LoadCallback cb, boolean b) {
		switch (loadMode) {
		case 0:
			loadSellUsers(cb, b);
			break;
		case 1:
			loadNearbyUsers(cb, b);
			break;
		case 2:
			searchUsers(cb, b);
		default:
			break;
		}
	}

	/**
	 * Adds a later page of results to the list. The opening check lets the method go on only when
	 * the results are empty, or when the first result has a zero estate id in buyer mode (a zero
	 * purpose id in listing mode); otherwise it returns unchanged.
	 */
	void appendUsers(ArrayList<EstateUser> results) {
		// results of the other user type are ignored
		if (searchType == 0) {
			if (results == null || results.size() <= 0
					|| results.get(0) == null
					|| results.get(0).getEstateId() == 0) {
			} else {
				return;
			}
		} else {
			if (results == null || results.size() <= 0
					|| results.get(0) == null
					|| results.get(0).getPurposeId() == 0) {
			} else {
				return;
			}
		}
		// Collects the ids of incoming results already present in currentUsers, comparing purpose
		// ids in buyer mode and estate ids otherwise, so a repeated page does not add the same
		// user twice.
		ArrayList<Integer> uidFromData = new ArrayList<Integer>();
		if (currentUsers != null && results != null) {
			for (EstateUser u : results) {
				for (EstateUser tmp : currentUsers) {
					if (searchType == 0) {
						if (tmp.getPurposeId() == u.getPurposeId()) {
							uidFromData.add(u.getPurposeId());
							break;
						}
					} else {
						if (tmp.getEstateId() == u.getEstateId()) {
							uidFromData.add(u.getEstateId());
							break;
						}
					}
				}
			}
			// Only results whose id is not in the duplicate list join currentUsers; if
			// currentUsers is null, none are added there, yet all results still reach the adapter
			// list below.
			for (int i = 0; i < results.size(); i++) {
				if (searchType == 0) {
					if (uidFromData.contains(results.get(i)
							.getPurposeId())) {
						continue;
					}
				} else {
					if (uidFromData.contains(results.get(i).getEstateId())) {
						continue;
					}
				}
				currentUsers.add(results.get(i));
			}
		}
		// Each new row is a map with the user under "object"; the adapter reads rows in this form,
		// and onItemClick reads the same key.
		if (results != null) for (EstateUser u : results) {
			if (searchType == 0) {
				if (uidFromData.contains(u.getPurposeId())) {
					continue;
				}
			} else {
				if (uidFromData.contains(u.getEstateId())) {
					continue;
				}
			}
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("object", u);
			item.put("thatTab", 0);
			listItems.add(item);
		}
		// Twenty results is treated as a full page, so a shorter page disables pull-load; for
		// example, a page of 12 hides the footer and stops further load-more calls.
		if (results != null && results.size() >= 20) {
			listView.setFooterViewVisibility(View.VISIBLE);
		} else {
			listView.setPullLoadEnable(false);
			listView.setFooterViewVisibility(View.INVISIBLE);
		}

		listAdapter.notifyDataSetChanged();
		listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
	}

	/**
	 * Replaces the list with a fresh first page. The same gate as appendUsers decides whether to
	 * go on; then currentUsers takes the results, the flipper shows the list and the filter labels
	 * are refreshed. sellResult, when non-empty, follows a separator row whose "object" is null
	 * and which carries the search type and whether primary results exist in "hasup".
	 */
	void showUsers(final ArrayList<EstateUser> results,
			final ArrayList<EstateUser> sellResult) {
		Logger.logInfo(tag, "showContent...");
		// results of the other user type are ignored
		if (searchType == 0) {
			if (results == null || results.size() <= 0
					|| results.get(0) == null
					|| results.get(0).getEstateId() == 0) {
			} else {
				return;
			}
		} else {
			if (results == null || results.size() <= 0
					|| results.get(0) == null
					|| results.get(0).getPurposeId() == 0) {
			} else {
				return;
			}
		}
		// currentUsers keeps a reference to the caller's list, so later appends through
		// appendUsers change that same list.
		currentUsers = results;
		showPage(0);
		refreshFilterLabels();
		listItems.clear();
		if (results != null) for (EstateUser r : results) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("object", r);
			item.put("thatTab", 0);
			listItems.add(item);
		}
		boolean hasup = (results != null && results.size() > 0);
		if (sellResult != null && sellResult.size() > 0) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("object", null);
			item.put("type", this.searchType);
			item.put("hasup", hasup);
			listItems.add(item);
			for (EstateUser r : sellResult) {
				item = new HashMap<String, Object>();
				item.put("object", r);
				item.put("thatTab", 0);
				listItems.add(item);
			}
		}
		// With at least 20 results pull-load is enabled again, since appendUsers may have switched
		// it off for an earlier search.
		if (results != null && results.size() >= 20) {
			listView.setPullLoadEnable(true);
			listView.setFooterViewVisibility(View.VISIBLE);
		} else {
			listView.setPullLoadEnable(false);
			listView.setFooterViewVisibility(View.INVISIBLE);
		}
		listAdapter.notifyDataSetChanged();
		// The list position is reset 100 ms later by a posted task, after the adapter has had the
		// change.
		uiHandler.postDelayed(new ListScrollResetTask(this), 100L);
	}

	private boolean whichActivityFlag = true;
	/**
	 * 0 sell listings, 1 nearby buyers, 2 filtered search; each loader sets it so refresh and
	 * load-more call the same loader again.
	 */
	private int loadMode = 0;
	int counterCity = 0;
	int counterLogin = 0;
	int selectedGardenId = 0;
	boolean filtersChanged = false;
	int sellEmptyRetryCount = 0;
	int scrollState, lastFirstVisibleItem;
	boolean isLogon = false;
	/**
	 * Loads buyers with request type 1. The city comes from the stored "CityID" preference and
	 * falls back to the located city when that is 0. Load-more sends the next page number, and a
	 * plain load resets the page to 1. NearbyCallback receives the parameters and the load-more
	 * flag to hand results on.
	 */
	final void loadNearbyUsers(LoadCallback cb, boolean loadMore) {
		progressLayout.setVisibility(View.VISIBLE);
		this.loadMode = 1;
		nearbyMode = 0;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("type", "1"));
		int cityId = AppUtil.getIntPref(activity, "CityID", 0);
		if (cityId==0) {
			cityId=UserState.getLocCid();
	    }
		params.add(new BasicNameValuePair("cid", "" + cityId));
		if (loadMore) {
			pageIndex++;
			params.add(new BasicNameValuePair("page", ""
					+ pageIndex));
		} else {
			pageIndex = 1;
			params.add(new BasicNameValuePair("page", "1"));
		}

		NearByBuyCache.fetchNearbyBuy(
 params, new NearbyCallback(this, cb,
				params, loadMore));
	}

	/**
	 * Set to 1 by searchUsers and the map button when the chosen city equals
	 * UserState.getFirstCid(); the map button then opens the nearby map instead of the search map.
	 */
	int nearbyMode = 0;

	private TextView filter1Text;
	private TextView filter2Text;
	private TextView filter3Text;
	private TextView filter4Text;
	/**
	 * Filter labels are shown only in search tab mode (tabMode 2); any other mode hides all four
	 * and returns.
	 */
	void refreshFilterLabels() {

		if (tabMode != 2) {
			if (filter1Text != null)
				filter1Text.setVisibility(View.GONE);
			if (filter2Text != null)
				filter2Text.setVisibility(View.GONE);
			if (filter3Text != null)
				filter3Text.setVisibility(View.GONE);
			if (filter4Text != null)
				filter4Text.setVisibility(View.GONE);
			return;
		}
		if (filter1Text != null) {
			
			// With no city chosen, the located city and its name are used, so the label can still
			// show a city.
			if(cityId<=0)
			{
				cityId=UserState.getLocCid();
				cityName = CityCache.getCityName(cityId);
			}
			// The location label picks the most specific choice: the area name when an area id is
			// set, else a non-empty district name, else the city name, else "不限".
			String s = "不限";
			if (areaId > 0) {
				s = areaName;
			} else if (districtName != null && !districtName.equals("")) {
				s = districtName;
			} 
			else if(cityId>0)
			{
				s=cityName;
			}
			filter1Text.setText(s);
			filter1Text.setVisibility(View.VISIBLE);
		}
		if (filter2Text != null) {
			String s = "不限";
			// Price, room and sort labels index into their option lists and fall back to "不限" when
			// the index is out of range.
			if (priceIndex >= 0 && priceIndex < priceOptions.size()) {
				s = priceOptions.get(priceIndex);
			}
			filter2Text.setText(s);
			filter2Text.setVisibility(View.VISIBLE);
		}
		if (filter3Text != null) {
			String s = "不限";
			if (roomIndex >= 0 && roomIndex < roomOptions.size()) {
				s = roomOptions.get(roomIndex);
			}
			filter3Text.setText(s);
			filter3Text.setVisibility(View.VISIBLE);
		}
		if (filter4Text != null) {
			String s = "不限";
			if (sortIndex >= 0 && sortIndex < sortOptions.size()) {
				s = sortOptions.get(sortIndex);
			}
			filter4Text.setText(s);
			filter4Text.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Loads sell listings with request type 2 and the stored "CityID" preference, without the
	 * located-city fallback the nearby loader uses. It also stores false under "Neighborhoodis"
	 * and pages the same way as loadNearbyUsers before handing off to SearchCallback.
	 */
	final void loadSellUsers(LoadCallback cb, boolean loadMore) {
		Logger.logInfo(tag, "....getSellUsers.MyLocation.onceLocation...start...");
		this.loadMode = 0;
		nearbyMode = 0;
		progressLayout.setVisibility(View.VISIBLE);
		AppUtil.putBooleanPref(activity, "Neighborhoodis", false);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("type", "2"));
		params.add(new BasicNameValuePair("cid", ""
				+ AppUtil.getIntPref(activity, "CityID", 0)));
		if (loadMore) {
			pageIndex++;
			params.add(new BasicNameValuePair("page", ""
					+ pageIndex));
		} else {
			pageIndex = 1;
			params.add(new BasicNameValuePair("page", "1"));
		}

		Logger.logInfo(this.tag,
				"....getSellUsers.NearbySellData.getData...start...");
		NearBySellCache.fetchNearbySell(
 params,
				new SearchCallback(this, cb, params, loadMore));
	}

	/**
	 * Builds the result list. The adapter and listItems share one list object, so the other
	 * methods add rows to listItems and then call notifyDataSetChanged. The empty view doubles as
	 * a click target handled by SearchClickListener.
	 */
	private void initListView() {
		listItems = new ArrayList<Map<String, Object>>();

		listView = (CustomListView) activity.findViewById(R.id.listview);
		// 加载更多和下拉刷新的回调接口
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setCustomListViewListener(this);
		// The footer stays hidden until a load returns a full page of 20.
		listView.setFooterViewVisibility(View.INVISIBLE);
		// 为listview注册一个滚动事件
		listView.setOnScrollListener(new ListScrollListener(this));

		TextView emptyView = (TextView) activity
				.findViewById(R.id.listview_empty);
		emptyView.setText(Html.fromHtml(activity.getString(R.string.not_new_data)));
		emptyView.setVisibility(View.INVISIBLE);
		emptyView.setOnClickListener(new SearchClickListener(this));
		listView.setEmptyView(emptyView);

		listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
		progressLayout = (RelativeLayout) activity
				.findViewById(R.id.progress_lay);
		progressLayout.setVisibility(View.INVISIBLE);
		listAdapter = new MyListingsAdapter(
				activity,
				listItems,
				R.layout.activity_common_item,
				EstateUserCard.class);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}
	/**
	 * Opens the search page. The search views are bound here if they are not bound yet, and the
	 * current tab mode is saved before switching to mode 2, so the back key can restore it.
	 */
	final void enterSearchMode() {
		if (searchContent == null) {
			showLayoutDialog(R.string.loading_please_wait);
			initSearchViews();

		}
		showPage(1);
		// tab mode 2 is the search mode
		if (tabMode != 2) {
			previousTabMode = tabMode;
			tabMode = 2;
		}
	}
	
	/**
	 * which 0 moves to search tab mode, saving the previous mode first; any value then runs a
	 * first-page search.
	 */
	final void switchToSearch( int which) {
		if (which == 0) {
			if (tabMode != 2) {
				previousTabMode = tabMode;
				tabMode = 2;
			}
		}
		searchUsers(null,false);
	}

	/**
	 * Builds and sends a filtered search. A cityId of -1 or lower is first read from the "CityID"
	 * preference; if it is still -1 or lower, dialogs close and a toast asks for a location. The
	 * parameters carry the login id, type searchType+1, the city, the six feature flags under
	 * buyMark or sellMark names, district, area, room, price, keyword, sort and page, and
	 * SearchResultCallback receives the results.
	 */
	final void searchUsers(final LoadCallback cb, final boolean loadMore) {
		AppUtils.hideKeyboard(this);
		this.loadMode = 2;
		if (cityId <= -1) {
			cityId = AppUtil.getIntPref(activity, "CityID", 0);
		}
		if (cityId <= -1) {
			dismissDialogs();
			AppUtils.showToastText(activity,
					"请选择位置");
			return;
		}

		AppUtil.putBooleanPref(activity, "Neighborhoodis", false);

		showLayoutDialog(R.string.loading_please_wait);
		nearbyMode = 0;
		// 当前城市和定位城市为同一个时
		if (cityId == UserState.getFirstCid()) {
			nearbyMode = 1;
		}
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// 如果 选择了 附近的话 执行 定位
				if (districtName != null
						&& !districtName.equals("")
						&& (districtName == "附近" || districtName
								.equals("附近"))) {
					LocationHelper.queueLocation(activity,
					new LocationCallback(this, params));
				}
			{
				params.add(new BasicNameValuePair(
						"lgid", ""
								+ AppUtil.getIntPrefOrNone(
										MainService.getAppContext(),
										AppUtil.loginIdKey)));
				params.add(new BasicNameValuePair("type", ""
						+ (searchType + 1)));
				params.add(new BasicNameValuePair("cid", ""
						+ cityId));
				// Restyles the two tabs to match the search type and names the flag parameters
				// after it; buyers use buyMark1 to buyMark6, listings use sellMark1 to sellMark6.
				if (searchType == 0) {
					saleTab.setBackgroundResource(R.drawable.white_right);
					rentTab.setBackgroundResource(R.drawable.green_left);
					saleTab.setTextColor(getResources().getColor(
							R.color.sale_orange));
					rentTab.setTextColor(getResources().getColor(
							R.color.white));
					params.add(new BasicNameValuePair("buyMark1", ""
							+ featureFlag1));
					params.add(new BasicNameValuePair("buyMark2", ""
							+ featureFlag2));
					params.add(new BasicNameValuePair("buyMark3", ""
							+ featureFlag3));
					params.add(new BasicNameValuePair("buyMark4", ""
							+ featureFlag4));
					params.add(new BasicNameValuePair("buyMark5", ""
							+ featureFlag5));
					params.add(new BasicNameValuePair("buyMark6", ""
							+ featureFlag6));

				} else {
					saleTab.setBackgroundResource(R.drawable.green_right);
					rentTab.setBackgroundResource(R.drawable.white_left);
					saleTab.setTextColor(getResources().getColor(
							R.color.white));
					rentTab.setTextColor(getResources().getColor(
							R.color.sale_orange));
					params.add(new BasicNameValuePair("sellMark1", ""
							+ featureFlag1));
					params.add(new BasicNameValuePair("sellMark2", ""
							+ featureFlag2));
					params.add(new BasicNameValuePair("sellMark3", ""
							+ featureFlag3));
					params.add(new BasicNameValuePair("sellMark4", ""
							+ featureFlag4));
					params.add(new BasicNameValuePair("sellMark5", ""
							+ featureFlag5));
					params.add(new BasicNameValuePair("sellMark6", ""
							+ featureFlag6));
				}
				// District id 13910 is never sent, just like an unset (zero or negative) district.
				if (districtId > 0 && districtId != 13910) {
					params.add(new BasicNameValuePair("did",
							"" + districtId));
				}
				if (areaId > 0) {
					params.add(new BasicNameValuePair("aid", ""
							+ areaId));
				}
				{
					params.add(new BasicNameValuePair("unitid2",
							"" + roomIndex));
					// The price parameter is the picker index minus one, so index 0 sends -1 and
					// index 3 sends 2.
					params.add(new BasicNameValuePair("priceid2",
							"" + (priceIndex-1)));
				}
				Logger.logInfo(tag, "[20130614]search_edit="
						+ searchEdit.getText().toString());
				if (AppUtils.isNotEmpty(searchEdit.getText().toString())) {
					params.add(new BasicNameValuePair("q", ""
							+ searchEdit.getText().toString()));
				}
				params.add(new BasicNameValuePair("uptimeid", ""
						+ sortIndex));
				// The next page follows from the users already loaded at 20 per page: 40 users
				// give page 3, and 45 also give page 3 through integer division.
				if (loadMore&&currentUsers!=null) {
					pageIndex = (currentUsers.size() / 20)+1;
					params.add(new BasicNameValuePair("page", ""
							+ pageIndex));
				} else {
					pageIndex = 1;
					params.add(new BasicNameValuePair("page", "1"));
				}
				Logger.logInfo(tag, "....[20131219]search.Do..page="+pageIndex+"type="+(searchType + 1)+",currUpdateTimeId="+sortIndex);

				Search.Do(activity, params,
						new SearchResultCallback(this, cb,
								loadMore));
			}
		}
	}

	/**
	 * Pull-to-refresh reloads the first page with the loader that ran last; like dispatchLoad but
	 * with loadMode 2 and any other value both running a search.
	 */
	@Override
	public void onRefresh(LoadCallback cb) {
		if (loadMode == 0) {
			loadSellUsers(cb, false);
		} else if (loadMode == 1) {
			loadNearbyUsers(cb, false);
		} else {
			searchUsers(cb, false);
		}
	}

	/**
	 * Load-more asks the last-used loader for the next page and passes the list's callback along.
	 */
	@Override
	public void onLoadMore(LoadCallback cb) {
		Logger.logInfo(tag, "....[20131219]onLoadMore..start.next...");
		if (loadMode == 0) {
			loadSellUsers(cb, true);
		} else if (loadMode == 1) {
			loadNearbyUsers(cb, true);
		} else {
			searchUsers(cb, true);
		}

	}

	/**
	 * 0 buyers, 1 listings, 2 search page; previousTabMode keeps the value from before search so
	 * the back key can return to it.
	 */
	private int tabMode = 1;
	private int previousTabMode = 0;
	private boolean paused=false;
	/**
	 * Feature tag flags, 0 off and 1 on, toggled by the mark buttons and sent with each search
	 * under the buyMark or sellMark names.
	 */
	private int featureFlag1 = 0;
	private int featureFlag2 = 0;
	private int featureFlag3 = 0;
	private int featureFlag4 = 0;
	private int featureFlag5 = 0;
	private int featureFlag6 = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code tells the pickers apart: 1 comes from the city list and 10000 from the
		// region selector, and both read extras from data.
		switch (resultCode) {
		case 1:
			// A new city clears all filters, stores the city under "CityID", and resets district
			// and area to "不限"; a search runs only while the list page is showing.
			resetFilters();
			dismissDialogs();
			cityId = data.getExtras().getInt("id");
			cityName = CityCache.getCityName(cityId);
			if (titleText != null) {
				titleText.setText(cityName);
			}
			districtId = -1;
			areaId = -1;
			final TextView textView = (TextView) findViewById(R.id.filter1_text);
			if (textView != null) {
				textView.setText(buildFilterSummary());
			}
			AppUtil.putIntPref(activity, "CityID", cityId);
			districtName = "不限";
			areaName = "不限";
			if (flipper != null && flipper.getDisplayedChild() == 0) {
				switchToSearch( 0);
			}
			break;
		case 10000:
			// The region selector returns city, district and area ids and names; a search follows
			// when the request came from the title or the location filter, and the title request
			// also resets the area name.
			cityId = data.getExtras().getInt("cid");
			districtId = data.getExtras().getInt("did");
			areaId = data.getExtras().getInt("aid");
			cityName = data.getExtras().getString("CName");
			districtName = data.getExtras().getString("DName");
			areaName = data.getExtras().getString("AName");
			if (titleText != null) {
				titleText.setText(cityName);
			}
			if (requestCode == R.id.shenfeng) {
				areaName = "不限";
				switchToSearch(0);
			}
			if (requestCode == R.id.filter1) {
				switchToSearch(0);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_icon:
            this.finish();
			break;
		case R.id.btn_login: //登录
            this.startActivity(new Intent(this, LoginActivity.class));
			break;
		// Each mark button flips its flag between 0 and 1 and swaps between the tag's own
		// highlighted style and the plain one; the search reads the flags only when it is next
		// sent.
		case R.id.mark1:
			if (featureFlag1 == 0) {
				mark1Text.setBackgroundResource(R.drawable.cormers_only);
				mark1Text.setTextColor(getResources().getColor(R.color.white));
				featureFlag1 = 1;
			} else {
				featureFlag1 = 0;
				mark1Text.setBackgroundResource(R.drawable.cormers_btn);
				mark1Text.setTextColor(getResources().getColor(
						R.color.xiabiao));
			}
			break;
		case R.id.mark2:
			if (featureFlag2 == 0) {
				mark2Text.setBackgroundResource(R.drawable.cormers_science);
				mark2Text.setTextColor(getResources().getColor(R.color.white));
				featureFlag2 = 1;
			} else {
				featureFlag2 = 0;
				mark2Text.setBackgroundResource(R.drawable.cormers_btn);
				mark2Text.setTextColor(getResources().getColor(
						R.color.xiabiao));
			}
			break;
		case R.id.mark3:
			if (featureFlag3 == 0) {
				mark3Text.setBackgroundResource(R.drawable.cormers_fiveyear);
				mark3Text.setTextColor(getResources().getColor(R.color.white));
				featureFlag3 = 1;
			} else {
				featureFlag3 = 0;
				mark3Text.setBackgroundResource(R.drawable.cormers_btn);
				mark3Text.setTextColor(getResources().getColor(
						R.color.xiabiao));
			}
			break;
		case R.id.mark4:
			if (featureFlag4 == 0) {
				mark4Text.setBackgroundResource(R.drawable.cormers_subway);
				mark4Text.setTextColor(getResources().getColor(R.color.white));
				featureFlag4 = 1;
			} else {
				featureFlag4 = 0;
				mark4Text.setBackgroundResource(R.drawable.cormers_btn);
				mark4Text.setTextColor(getResources().getColor(
						R.color.xiabiao));
			}
			break;
		case R.id.mark5:
			if (featureFlag5 == 0) {
				mark5Text.setBackgroundResource(R.drawable.cormers_elevator);
				mark5Text.setTextColor(getResources().getColor(R.color.white));
				featureFlag5 = 1;
			} else {
				featureFlag5 = 0;
				mark5Text.setBackgroundResource(R.drawable.cormers_btn);
				mark5Text.setTextColor(getResources().getColor(
						R.color.xiabiao));
			}
			break;
		case R.id.mark6:
			if (featureFlag6 == 0) {
				mark6Text.setBackgroundResource(R.drawable.cormers_jishou);
				mark6Text.setTextColor(getResources().getColor(R.color.white));
				featureFlag6 = 1;
			} else {
				featureFlag6 = 0;
				mark6Text.setBackgroundResource(R.drawable.cormers_btn);
				mark6Text.setTextColor(getResources().getColor(
						R.color.xiabiao));
			}
			break;

		// A history row copies its entry into the search field; the rows are shown only for
		// existing entries, so the index is within the list.
		case R.id.history_1_view:
			if (searchHistory != null) {
				searchEdit.setText(searchHistory.get(0));
			}
			break;
		case R.id.history_2_view:
			if (searchHistory != null) {
				searchEdit.setText(searchHistory.get(1));
			}
			break;
		case R.id.history_3_view:
			if (searchHistory != null) {
				searchEdit.setText(searchHistory.get(2));
			}
			break;
		case R.id.history_4_view:
			if (searchHistory != null) {
				searchEdit.setText(searchHistory.get(3));
			}
			break;
		case R.id.history_5_view:
			if (searchHistory != null) {
				searchEdit.setText(searchHistory.get(4));
			}
			break;
		case R.id.clean_history:
			showFullDialog("确定清空历史记录？",
					"确定",
					"取消",
					new HistoryClearClickListener(this),
					new ReloadClickListener(this));

			break;
		// Outside the search page the search button just opens it; on the search page it falls
		// through to run the search like go_search.
		case R.id.search_btn:
			if (flipper.getDisplayedChild() != 1) {
				enterSearchMode();
				break;
			}
			// on the search page this acts like go_search
		case R.id.go_search:
			// Restores the normal title bar, records the keyword in history, shows the list page
			// and starts a first-page search.
			inSearchBar=false;
    		saleLayout.setVisibility(View.VISIBLE);
    		markButton.setVisibility(View.VISIBLE);
    		mapButton.setVisibility(View.VISIBLE);
    		searchBar.setVisibility(View.GONE);
            uiHandler.removeCallbacks(refreshRunnable);
            uiHandler.post(refreshRunnable);
			if (searchHistory == null) {
				searchHistory = AppUtil.getStringListPref(activity, "history");
				if (searchHistory == null) {
					searchHistory = new ArrayList<String>();
				}
			}
			boolean isExist = false;
			// keeps at most five entries, newest first
					if(searchHistory.size()<5){
			    		for(int i=0;i<searchHistory.size();i++){
			    			if(searchHistory.get(i).equals(searchEdit.getText().toString())){
			    				searchHistory.remove(i);
			    				searchHistory.add(0,searchEdit.getText().toString());
			    				isExist=true;
			    				break;
			    			}
			    		}
			    		if(!isExist){
			    			searchHistory.add(0,searchEdit.getText().toString());
			    		}
			    			}else{
			    		for(int i=0;i<searchHistory.size();i++){
			    			if(searchHistory.get(i).equals(searchEdit.getText().toString())){
			    				searchHistory.remove(i);
			    				searchHistory.add(0,searchEdit.getText().toString());
			    				isExist=true;
			    				break;
			    			}
			    		}
			    		if(!isExist){
			    			searchHistory.remove(4);
			    			searchHistory.add(0,searchEdit.getText().toString());
			    			}
					}
		    		AppUtil.saveStringList(activity, "history", searchHistory);
			
			showPage(0);
			
			searchUsers(null,
					false);

			break;
		case R.id.search_edit:
		case R.id.btn4:
			enterSearchMode();
			break;
		case R.id.shenfeng:
			// Tapping the title stores 3 under "FIRST", so the city list no longer opens by itself
			// on the next start.
			AppUtil.putIntPref(activity, "FIRST",3);
			// In the search bar the title picks the user type; otherwise it opens the city list.
			if (inSearchBar) {
				showUserTypePicker(view.getId());
			} else {
				onFilterClick(view.getId());
			}
			break;
		// The search map receives the current city, district, area and garden ids; in nearby mode
		// the nearby map opens with no extras.
		case R.id.ditu:
			if (cityId == UserState.getFirstCid()) {
				nearbyMode = 1;
			}
			Logger.logInfo(tag, "[20130613]searchType=" + searchType);

			if (nearbyMode == 0) {
				Intent intent = new Intent(getApplicationContext(),
						MapSearchActivity.class);
				intent.putExtra("cid", cityId);
				intent.putExtra("did", districtId);
				intent.putExtra("aid", areaId);
				intent.putExtra("gid", selectedGardenId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						MapNearbyActivity.class);
				startActivity(intent);
			}
			break;
		// Opens the search bar: the tabs and map button are hidden, history is reloaded from
		// preferences, the title shows the current type, and one history row is shown for each
		// saved entry.
		case R.id.mark:
			inSearchBar=true;
    		saleLayout.setVisibility(View.GONE);
    		markButton.setVisibility(View.GONE);
    		mapButton.setVisibility(View.GONE);
    		searchBar.setVisibility(View.VISIBLE);
			searchHistory= AppUtil.getStringListPref(activity, "history");
			if(searchHistory==null){
				searchHistory=new ArrayList<String>();
			}
			
			if (titleText != null&&searchType==1) {
				titleText.setText("房源");
			}
			else if (titleText != null&&searchType==0) {
				titleText.setText("买家");
			}
			searchEdit.requestFocus(); 
			
            enterSearchMode();
			refreshMarkLabels();
			if(searchHistory!=null){if(searchHistory.size()==0){
				cleanHistoryView.setVisibility(View.GONE);
			}else{
				cleanHistoryView.setVisibility(View.VISIBLE);
			}
			for(int i=0;i<searchHistory.size();i++){
				showHistoryItem(i);
			}
			}
			
			break;
		// Listings tab: search type 1, tab mode 1 and a fresh first page of sell listings with the
		// retry counter cleared.
		case R.id.btn2:
			showPage(0);
			saleTab.setBackgroundResource(R.drawable.green_right);
			rentTab.setBackgroundResource(R.drawable.white_left);
			saleTab.setTextColor(getResources().getColor(R.color.white));
			rentTab.setTextColor(getResources().getColor(
					R.color.sale_orange));
			searchType = 1;
			tabMode = 1;// 当前房源
			this.markStyle = 1;
			sellRetryCount = 0;
			loadSellUsers(null, false);
			break;
		// Buyers tab: search type 0, tab mode 0 and a fresh first page of nearby buyers.
		case R.id.btn1:
			showPage(0);
			this.markStyle = 0;
			saleTab.setBackgroundResource(R.drawable.white_right);

			rentTab.setBackgroundResource(R.drawable.green_left);
			saleTab.setTextColor(getResources().getColor(
					R.color.sale_orange));
			rentTab.setTextColor(getResources().getColor(R.color.white));

			tabMode = 0;// 买家
			searchType = 0;
			buyRetryCount = 0;
			loadNearbyUsers(null, false);
			break;
		case R.id.filter1:
			onFilterClick(view.getId());
			break;
		case R.id.filter2:
			showPricePicker(view.getId());
			break;
		case R.id.filter3:
			showRoomPicker(view.getId());
			break;
		case R.id.filter4:
			showSortPicker(view.getId());
			break;
		default:
			break;
		}
	}

	TextView titleText;
	private TextView mark1Text;
	private TextView mark2Text;
	private TextView mark3Text;
	private TextView mark4Text;
	private TextView mark5Text;
	private TextView mark6Text;
	private RelativeLayout searchBar;
	RelativeLayout topBar;
	View regiPanel;
	/**
	 * Binds the views and fills the picker options from the arrays in AppUtil. It inflates the
	 * list page and then the search page into the flipper, so they become children 0 and 1 as
	 * showPage expects. It registers the broadcast receiver that onDestroy unregisters and chooses
	 * the first tab mode from the user's role.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logInfo(tag, "[lifecycle]onCreate...");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neighbouring_view);
		sixtyDpPx = AppUtils.dpToPx(activity, 60.0F);
		paused = false;
		userTypeOptions = new ArrayList<String>();
		userTypeOptions.add("买家");
	    userTypeOptions.add("房源");

		saleTab = (TextView) findViewById(R.id.btn1);
		saleLayout = (LinearLayout)findViewById(R.id.sale);
		
		mapButton = (ImageView) findViewById(R.id.ditu);
		mapButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.shenfeng);
		titleText.setOnClickListener(this);
		markButton = (ImageView) findViewById(R.id.mark);
		markButton.setOnClickListener(this);
		searchBar = (RelativeLayout) findViewById(R.id.search_bar);
		rentTab = (TextView) findViewById(R.id.btn2);	// 当前房源
		priceOptions = new ArrayList<String>();
		backButton=(ImageView) findViewById(R.id.title_icon);
		backButton.setOnClickListener(this);
    	regiPanel = activity.findViewById(R.id.regipanel);
		// The price picker's option list is filled from AppUtil.areaRangesWithAny, and priceIndex
		// indexes into it.
		for (int index = 0; index < AppUtil.areaRangesWithAny.length; index++) {
			priceOptions.add(AppUtil.areaRangesWithAny[index]);
		}

		roomOptions = new ArrayList<String>();
		for (int index = 0; index < AppUtil.roomCountsWithAny.length; index++) {
			roomOptions.add(AppUtil.roomCountsWithAny[index]);
		}

		sortOptions = new ArrayList<String>();
		for (int index = 0; index < AppUtil.sortOptions.length; index++) {
			sortOptions.add(AppUtil.sortOptions[index]);
		}
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.btn3).setOnClickListener(this);
		findViewById(R.id.btn4).setOnClickListener(this);
		findViewById(R.id.btn5).setOnClickListener(this);
		findViewById(R.id.filter1).setOnClickListener(this);
		findViewById(R.id.filter2).setOnClickListener(this);
		findViewById(R.id.filter3).setOnClickListener(this);
		findViewById(R.id.filter4).setOnClickListener(this);

		filter1Text = (TextView) findViewById(R.id.filter1_text);
		filter2Text = (TextView) findViewById(R.id.filter2_text);
		filter3Text = (TextView) findViewById(R.id.filter3_text);
		filter4Text = (TextView) findViewById(R.id.filter4_text);
		filterBar = findViewById(R.id.layout_filterbar);
		searchButton = findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
		searchEdit.setOnClickListener(this);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		flipper = (ViewFlipper) findViewById(R.id.neighbouring_flipper);
		getLayoutInflater().inflate(R.layout.activity_neighbouring_view_list,
				flipper, true);
		getLayoutInflater().inflate(R.layout.activity_add_search, flipper, true);

		initListView();
		initSearchViews();
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		if (UserState.getRole() == 1) {
			showPage(0);
			tabMode = 0;
		} else {
			showPage(0);
			tabMode = 1;
		}

		// A task runs 10 ms after creation, once the layout has been set up.
		uiHandler.postDelayed(new ClickTriggerRunnable(this), 10L);

		connectionReceiver = new ConnectionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
		intentFilter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
		intentFilter.addAction("elvetec.Zhenfang.BC.ACT_IS_LOGIN");
		intentFilter.addAction("elvetec.Zhenfang.BC.ACT_IS_LOGIN_TiTLE");
		intentFilter.addAction("vikan.zhenfang.action.ACT_MAP_LOCATION");
		registerReceiver(connectionReceiver, intentFilter);
		
		// the city list opens on the first start
		if(AppUtil.getIntPref(activity, "FIRST",1)==1)
		{
			onFilterClick(R.id.shenfeng);
		}
		else
		{
			uiHandler.removeCallbacks(refreshRunnable);
			uiHandler.postDelayed(refreshRunnable,100L);
		}
		View regiPanel = activity.findViewById(R.id.regipanel);
		// When UserState.isSettingEnabled() is false, the registration panel with the login button
		// is shown and hidden three seconds later.
		if(!UserState.isSettingEnabled())
		{
			regiPanel.setVisibility(View.VISIBLE);
		    regiPanel.setOnClickListener(this);
      	    findViewById(R.id.btn_login).setOnClickListener(this);
      	  hideAfterDelay(regiPanel);
		}
		else
		{
			regiPanel.setVisibility(View.GONE);
		}
	}

	Handler uiHandler = new Handler(new MessageHandler(this));

	Runnable refreshRunnable = new CityNameRefresher(this);

	/**
	 * Message id used for the delayed refresh that onResume schedules and onPause cancels.
	 */
	private final int refreshMessageId = 1372;
	private ConnectionReceiver connectionReceiver;

	@Override
	public void onResume() 
	{
		Logger.logInfo(tag, "[lifecycle]onResume...");
		super.onResume();
	    StatService.onResume(this);
      	paused = false;
      	// The refresh is sent 300 ms after resuming, and onPause removes it so it cannot run in
      	// the background.
      	refreshHandler.sendEmptyMessageDelayed(refreshMessageId, 300L);
	}

	@Override
	public void onPause() {
		Logger.logInfo(tag, "[lifecycle]onPause...");
		super.onPause();
	    StatService.onPause(this);
		paused = true;
		
		refreshHandler.removeMessages(refreshMessageId);
		
	}

    Handler refreshHandler = new Handler(new UserInfoHandler(this));

	TextView rentTab;
	TextView saleTab;
	Handler statusHandler = new Handler(new CitySearchHandler(this));
	boolean switchedOnce = false;

	/**
	 * Clears every search filter and the keyword and returns all six tag buttons to the plain
	 * style; the city itself is kept.
	 */
	private void resetFilters() {
		districtId = -1;
		areaId = -1;
		roomIndex = 0;
		priceIndex = 0;
		searchEdit.setText("");
		sortIndex = 0;
		featureFlag1 = 0;
		featureFlag2 = 0;
		featureFlag3 = 0;
		featureFlag4 = 0;
		featureFlag5 = 0;
		featureFlag6 = 0;
		if (mark1Text != null) {
			mark1Text.setBackgroundResource(R.drawable.cormers_btn);
			mark1Text
					.setTextColor(getResources().getColor(R.color.xiabiao));
		}
		if (mark2Text != null) {
			mark2Text.setBackgroundResource(R.drawable.cormers_btn);
			mark2Text
					.setTextColor(getResources().getColor(R.color.xiabiao));
		}
		if (mark3Text != null) {
			mark3Text.setBackgroundResource(R.drawable.cormers_btn);
			mark3Text
					.setTextColor(getResources().getColor(R.color.xiabiao));
		}
		if (mark4Text != null) {
			mark4Text.setBackgroundResource(R.drawable.cormers_btn);
			mark4Text
					.setTextColor(getResources().getColor(R.color.xiabiao));
		}
		if (mark5Text != null) {
			mark5Text.setBackgroundResource(R.drawable.cormers_btn);
			mark5Text
					.setTextColor(getResources().getColor(R.color.xiabiao));
		}
		if (mark6Text != null) {
			mark6Text.setBackgroundResource(R.drawable.cormers_btn);
			mark6Text
					.setTextColor(getResources().getColor(R.color.xiabiao));
		}
	}

	/**
	 * Price, room and sort picker indexes; 0 is the reset value and refreshFilterLabels shows "不限"
	 * when an index is outside its list.
	 */
	int priceIndex = 0;
	int roomIndex = 0, sortIndex = 0;
	AutoCompleteTextView searchEdit;

	private ArrayList<String> priceOptions;
	private ArrayList<String> roomOptions;
	private ArrayList<String> sortOptions;
	String cityName;
	private String districtName;
	private String areaName;
	/**
	 * -1 means no city chosen; searchUsers then reads the "CityID" preference and stops with a
	 * toast if the value is still -1 or lower.
	 */
	int cityId = -1;
	int districtId = -1;
	int areaId = 0;
	private View searchContent;
	private View filterBar;
	private View searchButton;
	private LinearLayout saleLayout;
	private ArrayList<String> searchHistory;
	private ImageView backButton;
	private ImageView markButton;
	ArrayList<String> userTypeOptions;

	@Override
	public void onDestroy() {
		Logger.logInfo(tag, "[lifecycle]onDestroy...");
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(connectionReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are the maps built by showUsers and appendUsers; the separator row has a null
		// "object" and opens nothing.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) listView
				.getItemAtPosition(position);
		if (map != null) {
			EstateUser esu = (EstateUser) map.get("object");
			if (esu != null) {
					TransitionHelper.setNextTransition(
							R.anim.activity_in, R.anim.activity_out);
					
                    // Buyers open with their purpose id and top image thumbnail, listings with
                    // their estate id and image thumbnail.
                    if(searchType==0)
                    {
						openUserProfile(activity, esu.getUid(), esu.getUname(), this.markStyle, esu
                                .getRelation(),
                                esu.getPurposeId(), esu,esu.getTopImgThumb());
                    }else{

					openUserProfile(activity, esu.getUid(), esu.getUname(), this.markStyle, esu
                                .getRelation(),
                                esu.getEstateId(), esu,esu.getImgthumb());
                    }

				}
			}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the search page returns to the list with the normal title bar and the tab
			// mode saved before searching; on the list page the key is consumed unless
			// AppUtils.checkDoubleBackExit returns true, and only then does the default handling
			// run.
			if (flipper.getDisplayedChild() == 1) {
				// 将tab转换为原始状态
				saleLayout.setVisibility(View.VISIBLE);
				markButton.setVisibility(View.VISIBLE);
				mapButton.setVisibility(View.VISIBLE);
				searchBar.setVisibility(View.GONE);
				inSearchBar=false;
				uiHandler.removeCallbacks(refreshRunnable);
				uiHandler.post(refreshRunnable);
			
				showPage(0);
				tabMode = previousTabMode;
				return result;
			} else if (!AppUtils.checkDoubleBackExit(this)) {
				return result;
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * The location filter opens the region selector with the current ids and district name and
	 * allows a no-limit choice. The "nearby" option is turned off in buyer mode or on the search
	 * page. Results come back through onActivityResult with the view id as request code.
	 */
	final void onFilterClick(int id) {
		if (R.id.filter1 == id) {
			Intent intent = new Intent(activity, DiyuSelectorActivity.class);
			intent.putExtra("cid", cityId);
			intent.putExtra("did", districtId);
			intent.putExtra("aid", areaId);
			intent.putExtra("currDName", districtName);
			if (this.searchType == 0 || (this.flipper != null && this.flipper.getDisplayedChild() == 1)) {
				intent.putExtra("nearby", false);
			}
			intent.putExtra("no_limit", true);

			startActivityForResult(intent, id);
		}

		if (R.id.shenfeng == id) {
		// The city list is taken from CityCache and passed whole to the list screen as a
		// serializable extra, with type 1 and no "no limit" entry.
		ArrayList locList=null;
		if (locList == null||locList.size()<=0)  {
			
			locList = CityCache.getCityList().getList();
		}
		Intent intent=new Intent(activity,ListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("List", locList);
		intent.putExtras(bundle);
		intent.putExtra("type", 1);
        intent.putExtra("no_limit", false);

		startActivityForResult(intent, id);
		}
	}

	/**
	 * Joins the chosen city, district and area with "·"; a city "A" with district "B" and no area
	 * gives "A·B", and nothing chosen gives "请选择". A city id of zero or lower is first reloaded
	 * from the "CityID" preference.
	 */
	private String buildFilterSummary() {
		String label = "";

			if (cityId <= 0) {
				cityId=AppUtil.getIntPref(activity, "CityID",0);
				cityName = CityCache.getCityName(cityId);
			}
			if (cityId > 0 && AppUtils.isNotEmpty(cityName)) {
				label = cityName;
			}
			if (districtId > 0 && AppUtils.isNotEmpty(districtName)) {
				label = label + "·" + districtName;
			}
			if (areaId > 0 && AppUtils.isNotEmpty(areaName)) {
				label = label + "·" + areaName;
			}
			if (label == "") {
				label = "请选择";
			}
			return label;

	}
	/**
	 * Binds the search page's views: history rows, the clear button and the six tag buttons. It
	 * also attaches the text watcher and the suggestion click listener to the search field.
	 */
	private void initSearchViews() {
		((Button) findViewById(R.id.go_search)).setOnClickListener(this);
		searchContent = findViewById(R.id.search_content);
		historyView1 = findViewById(R.id.history_1_view);
		historyView1.setOnClickListener(this);
		historyView2 = findViewById(R.id.history_2_view);
		historyView2.setOnClickListener(this);
		historyView3 = findViewById(R.id.history_3_view);
		historyView3.setOnClickListener(this);
		historyView4 = findViewById(R.id.history_4_view);
		historyView4.setOnClickListener(this);
		historyView5 = findViewById(R.id.history_5_view);
		historyView5.setOnClickListener(this);
		cleanHistoryView = findViewById(R.id.clean_history);
		cleanHistoryView.setOnClickListener(this);
		historyText1 = (TextView) findViewById(R.id.history_1_text);
		historyText2 = (TextView) findViewById(R.id.history_2_text);
		historyText3 = (TextView) findViewById(R.id.history_3_text);
		historyText4 = (TextView) findViewById(R.id.history_4_text);
		historyText5 = (TextView) findViewById(R.id.history_5_text);
		mark1Text = (TextView) findViewById(R.id.mark1);
		mark1Text.setOnClickListener(this);
		mark2Text = (TextView) findViewById(R.id.mark2);
		mark2Text.setOnClickListener(this);
		mark3Text = (TextView) findViewById(R.id.mark3);
		mark3Text.setOnClickListener(this);
		mark4Text = (TextView) findViewById(R.id.mark4);
		mark4Text.setOnClickListener(this);
		mark5Text = (TextView) findViewById(R.id.mark5);
		mark5Text.setOnClickListener(this);
		mark6Text = (TextView) findViewById(R.id.mark6);
		mark6Text.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnItemClickListener(new GardenItemClickListener(this));
	}

	/**
	 * Shows history row index (0 to 4) with its saved entry; other indexes do nothing.
	 */
	private void showHistoryItem(int index) {
		switch (index) {
		case 0:
			historyView1.setVisibility(View.VISIBLE);
			if (searchHistory != null) {
				historyText1.setText(searchHistory.get(0));
			}
			break;
		case 1:
			historyView2.setVisibility(View.VISIBLE);
			if (searchHistory != null) {
				historyText2.setText(searchHistory.get(1));
			}
			break;
		case 2:
			historyView3.setVisibility(View.VISIBLE);
			if (searchHistory != null) {
				historyText3.setText(searchHistory.get(2));
			}
			break;
		case 3:
			historyView4.setVisibility(View.VISIBLE);
			if (searchHistory != null) {
				historyText4.setText(searchHistory.get(3));
			}
			break;
		case 4:
			historyView5.setVisibility(View.VISIBLE);
			if (searchHistory != null) {
				historyText5.setText(searchHistory.get(4));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The price, room and sort pickers open a list dialog at the current index; the chosen item is
	 * handled by the listener built with the filter's view id.
	 */
	private void showPricePicker(int id) {

		showItemListDialog("价格选择",priceOptions,
				priceIndex, new FilterTwoClickListener(this, id));
	}

	private void showRoomPicker(int id) {
		showItemListDialog("户型",roomOptions,
				roomIndex, new FilterThreeClickListener(this, id));
	}

	private void showSortPicker(int id)
			 {
		showItemListDialog("排序",sortOptions,
				sortIndex, new FilterFourClickListener(this, id));
	}

	/**
	 * Tag labels differ for buyers and listings, and markStyle is set to match the search type;
	 * the labels change only when all six tag views are bound.
	 */
	final void refreshMarkLabels() {
		if (mark1Text != null && mark2Text != null && mark3Text != null
				&& mark4Text != null && mark5Text != null
				&& mark6Text != null) {
			if (searchType == 0) {
				mark1Text.setText("婚房");
				mark2Text.setText("急购");
				mark3Text.setText("首付高");
				mark4Text.setText("学位");
				mark5Text.setText("全款");
				mark6Text.setText("靓装");
				markStyle = 0;
			} else {
				mark1Text.setText("免个税");
				mark2Text.setText("学位");
				mark3Text.setText("满两年");
				mark4Text.setText("地铁");
				mark5Text.setText("电梯");
				mark6Text.setText("急售");
				markStyle = 1;
			}
		}
		if (searchContent != null) {
			searchContent.postInvalidate();
		}
	}

	/**
	 * Options are ordered "买家" then "房源", so the chosen index matches searchType 0 and 1.
	 */
	private void showUserTypePicker(int id) {
		showItemListDialog("用户类型",userTypeOptions, searchType,
				new TypeItemClickListener(this));
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Turns the share result code into a toast: -4 shows the denial message, -2 the cancel
	 * message, 0 the success message, and any other code the unknown message.
	 */
	@Override
	public void onResp(BaseResp resp) {
		int message;
		switch (resp.errCode) {
		case -4:
			message = R.string.errcode_deny;
			break;
		case -2:
			message = R.string.errcode_cancel;
			break;
		case 0:
			message = R.string.errcode_success;
			break;
		default:
			message = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

}
