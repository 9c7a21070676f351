/*
 * Shows the user's blacklist as a paged list with load-more, where a tap opens the user's profile
 * and a long press offers view, report or remove. Entries are fetched through UserBlacklistCache
 * in pages of 20, and the static call methods let the callback classes in this package reach the
 * private loaders and renderers. showBlacklist replaces the whole list, while mergeBlacklist
 * appends only uids not yet held. blacklist holds the Black records and dataList holds one map per
 * row with the record under the key "object", which the adapter and the item lookups read, so the
 * two must stay in step. initViews must run before any load so that dataList, adapter and listView
 * exist.
 */
package elvetec.Zhenfang.Setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.User.UserBlacklist;
import elvetec.Zhenfang.Intf.User.UserBlacklist.Black;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.UserBlacklistCache;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		CustomListViewListener {

	@SuppressWarnings("unused")
	private final String tag = ".BlackListActivity";
	UserBlacklist blacklistManager;
	/**
	 * Records held so far; null until the first result reaches showBlacklist.
	 */
	ArrayList<Black> blacklist;
	CustomListView listView;
	RelativeLayout progressLayout;
	MyListingsAdapter adapter;
	private ImageView titleIcon;

	ArrayList<String> reportReasons;
	private ArrayList<String> longClickOptions;

	/**
	 * Row data shared with the adapter by reference; it is cleared and refilled in place rather
	 * than replaced, so the adapter keeps seeing the same list.
	 */
	List<Map<String, Object>> dataList = null;
	/**
	 * Last requested page number, counted from 1.
	 */
	private int page = 1;

	// 供同包的回调类调用私有方法
	static void callShowUserInfo(BlackListActivity activity, int position) {
		activity.showUserInfo(position);
	}

	static void callLoadBlacklist(BlackListActivity activity,
			LoadCallback lc, boolean bMore) {
		activity.loadBlacklist(lc, bMore);
	}

	static void callMergeBlacklist(BlackListActivity activity,
			ArrayList<Black> blacklist2) {
		activity.mergeBlacklist(blacklist2);
	}

	static void callShowBlacklist(BlackListActivity activity,
			ArrayList<Black> blacklist2) {
		activity.showBlacklist(blacklist2);
	}

	private void loadBlacklist(final LoadCallback lc, boolean bMore) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The stored login id is sent with every page request.
		nvps.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		if (bMore) {
			// The next page is derived from how many records are held: with 40 loaded, 40 / 20 + 1
			// = 3. With 45 held it is also 3, so the partial page is requested again and
			// mergeBlacklist drops the uids it already has.
			page = blacklist.size() / 20 + 1;
			nvps.add(new BasicNameValuePair("page", "" + page));
		} else {
			page = 1;
			nvps.add(new BasicNameValuePair("page", "" + 1));
		}
		// 在此处获取更新内容 请求URL时的回调
		UserBlacklistCache.fetch(nvps, new BlackListLoadCallback(this, lc,
				nvps, bMore));

	}

	/**
	 * Replaces both the records and the rows with the given page; the list is taken by reference,
	 * not copied.
	 */
	private void showBlacklist(ArrayList<Black> blacklist2) {
		blacklist = blacklist2;
		dataList.clear();
		for (Black b : blacklist) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("object", b);
			dataList.add(listItem);
		}

		// 提供给更多加载时使用
		if (blacklist != null && blacklist.size() > 0
				&& (blacklist.size() % 20 == 0)) {
			// The load-more footer shows only when the count is a positive multiple of 20, meaning
			// the last page was full and more may follow: 20 or 40 shows it, 0 or 37 hides it.
			listView.setFooterViewVisibility(View.VISIBLE);
		} else {
			listView.setFooterViewVisibility(View.INVISIBLE);
		}

		adapter.notifyDataSetChanged();
		listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));

	}

	// 刷新列表
	@Override
	public void onRefresh(LoadCallback lc) {

	}

	@Override
	public void onLoadMore(LoadCallback lc) {
		// true asks for the page after those already held.
		loadBlacklist(lc, true);
	}

	// 初始化组件
	public void initViews() {
		// 设置列表为空时的提示文字
		final TextView noListingsText = (TextView) this
				.findViewById(R.id.listview_empty);
		noListingsText.setText(Html.fromHtml(activity.getString(
				R.string.not_new_data)));
		noListingsText.setVisibility(View.INVISIBLE);
		noListingsText.setOnClickListener(new BlackListRefreshListener(this));

		listView = (CustomListView) activity
				.findViewById(R.id.listview_backlist);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is off; the list is reloaded from onResume instead.
		listView.setPullRefreshEnable(false);
		listView.setCustomListViewListener(this);
		// setEmptyView makes the list switch this view's visibility itself when the adapter has no
		// rows, even though it starts invisible above.
		listView.setEmptyView(noListingsText);
		listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));

		progressLayout = (RelativeLayout) findViewById(R.id.progress_lay);
		dataList = new ArrayList<Map<String, Object>>();
		adapter = new MyListingsAdapter(activity, dataList,
				R.layout.setting_blacklist_item, BlackListItemHolder.class);
		listView.setAdapter(adapter);

		progressLayout.setVisibility(View.VISIBLE);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_blacklist);

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(new BlackListCloseListener(this));

		initViews();
	}

	// 用户列表查看功能
	private void showUserInfo(int position) {
		// The row is resolved through the list view by position; a missing row or record is
		// ignored.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> listitem = (HashMap<String, Object>) listView
				.getItemAtPosition(position);
		if (listitem != null) {
			Black b = (Black) listitem.get("object");
			if (b != null) {
				Utility.startUserInfoView(activity, b.getUid(),
						b.getUname(), b.getRole(), 1, null);
			}
		}
	}

	/**
	 * Appends a further page, skipping any uid already held. With held uids {1, 2} and an incoming
	 * page {2, 3}, uids becomes [2], so only 3 is added to both blacklist and dataList.
	 */
	private void mergeBlacklist(ArrayList<Black> blacklist2) {
		// 去重
		ArrayList<Integer> uids = new ArrayList<Integer>();
		// When blacklist is null the duplicate scan and record append are skipped, but the rows
		// below are still added.
		if (blacklist != null) {
			for (UserBlacklist.Black b : blacklist2) {
				for (UserBlacklist.Black curB : blacklist) {
					if (curB.getUid() == b.getUid()) {
						uids.add(b.getUid());
						break;
					}
				}
			}
			for (int i = 0; i < blacklist2.size(); i++) {
				if (!uids.contains(blacklist2.get(i).getUid())) {
					blacklist.add(blacklist2.get(i));
				}

			}
		}
		// The same uids filter keeps dataList in step with the records appended above.
		for (UserBlacklist.Black b : blacklist2) {
			if (!uids.contains(b.getUid())) {
				Map<String, Object> listItem = new HashMap<String, Object>();
				listItem.put("object", b);
				dataList.add(listItem);
			}

		}

		// 提供给更多加载时使用
		if (blacklist != null && blacklist.size() > 0
				&& (blacklist.size() % 20 == 0)) {
			listView.setFooterViewVisibility(View.VISIBLE);
		} else {
			listView.setFooterViewVisibility(View.INVISIBLE);
		}
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		showUserInfo(position);
	}

	final void showReportDialog(final int position) {
		// Built once on first use and reused for later dialogs.
		if (reportReasons == null) {
			reportReasons = new ArrayList<String>();
			reportReasons.add("骚扰信息");
			reportReasons.add("色情信息");
			reportReasons.add("个人资料不当");
			reportReasons.add("盗用他人资料");
		}

		showItemListDialog("举报类型", reportReasons, -1,
				new ComplaintItemClickListener(this, position));
	}

	final void removeFromBlacklist(int position) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> listitem = (HashMap<String, Object>) listView
				.getItemAtPosition(position);
		if (listitem != null) {
			Black b = (Black) listitem.get("object");

			// The request names the chosen row's uid with rtype 1 and type 2, and the record is
			// handed to the callback along with it.
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("lgid", ""
					+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
							AppUtil.loginIdKey)));
			nvps.add(new BasicNameValuePair("uid", ""
					+ b.getUid()));
			nvps.add(new BasicNameValuePair("rtype",
					"1"));
			nvps.add(new BasicNameValuePair("type",
					"2"));

			// The progress dialog is shown before the request is sent.
			showLayoutDialog(R.string.is_doing);

			UserRelationMgr.Do(activity, nvps, new ReleaseBlackCallback(
					this, b));
		}
	}

	/**
	 * 黑名单用户长按列表
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The options are created once; the row position is bound to a new listener on each press,
		// so one list serves every row.
		if (longClickOptions == null) {
			longClickOptions = new ArrayList<String>();

			longClickOptions
					.add("查看个人资料");
			longClickOptions.add("举报该用户");
			longClickOptions.add("取消黑名单");
		}

		showItemListDialog("操作",
				longClickOptions, -1, new BlackListItemMenuListener(this,
						position));

		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// No list callback is tied to this load, and false replaces the list with page 1, so the
		// list is refetched each time the screen comes back to the foreground.
		loadBlacklist(null, false);

	}
}
