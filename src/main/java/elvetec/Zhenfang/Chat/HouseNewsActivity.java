/*
 * Lists cached house news and opens a tapped item in WebViewActivity. loadNews turns each
 * NewsObject into a row map and inserts a separate time-header row before items whose pos is "t"
 * or "s". onCreate shows a loading dialog, posts loadMsgId to refreshHandler after 50 ms, and
 * sends a state update with code 1002. Clicks and long presses skip time-header rows, which are
 * recognised by their "time" key. Opening an item first reports a visit through
 * Who_Visit_Interface.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import elvetec.Crypto.Crypto;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.Intf.Msg.NewsObject;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.WebViewActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.UI.ListDialog;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.NewsCache;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HouseNewsActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {

	private ListView listView;
	List<Map<String, Object>> newsItems = null;
	private MyListingsAdapter adapter;

	ListDialog actionDialog3 = null;
	private TextView emptyTextView;
	private ImageView titleIcon;
	private TextView titleText;
	/**
	 * Always true here; it is sent as the "News" extra to the web view.
	 */
	private boolean newsFlag = true;
	/**
	 * Posted to refreshHandler from onCreate and removed in onPause; refreshList posts message 0
	 * to the same handler.
	 */
	private final int loadMsgId = 0x055C;
	Handler refreshHandler = new Handler(new HouseNewsHandler(this));
	OnClickListener clickListener = new UserInfoClickListener(this);
	
	
	/**
	 * The lgid sent here comes from the loginIdKey pref, not from the location setting used in the
	 * news URL.
	 */
	private void reportVisit(int ActType, String tskId) {
		List params = new ArrayList();
		int uid = AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey);
		params.add(new BasicNameValuePair("lgid", "" + uid));
		params.add(new BasicNameValuePair("act", "visit_me"));
		params.add(new BasicNameValuePair("type", "" + ActType));
		params.add(new BasicNameValuePair("tskId", tskId));
		// The visit parameters are lgid, act=visit_me, type and tskId; the response goes to
		// WhoVisitCallback.
		Who_Visit_Interface.Do(activity, params, new WhoVisitCallback(this));
	}
	
	/**
	 * Shows the empty text only for an empty list, notifies the adapter, then posts message 0 to
	 * refreshHandler after 50 ms.
	 */
	final void refreshList() {
		if (newsItems != null && newsItems.size() > 0)
			emptyTextView.setVisibility(View.INVISIBLE);
		else
			emptyTextView.setVisibility(View.VISIBLE);

		adapter.notifyDataSetChanged();
		refreshHandler.sendEmptyMessageDelayed(0, 50);
	}

	final void loadNews() {
		ArrayList<NewsObject> newsList = null;
		try {
			// Exceptions are swallowed, leaving newsList null, which shows the empty text and
			// keeps the old rows.
			newsList = NewsCache.queryNews(activity, 0);
		} catch (Exception ex) {
		}

		if (newsList != null) {
			newsItems.clear();
			for (NewsObject obj : newsList) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("title", obj.getFtitle());
				item.put("content", obj.getFcontent());
				item.put("imgLarge", obj.getImgLargeUrl());
				item.put("imgThumb", obj.getImgThumbUrl());
				item.put("seqid", obj.getFseqid());
				item.put("nid", obj.getNid());
				String pos = obj.getPos();
				item.put("pos", pos);
				newsItems.add(item);

				// right is the index of the news row just added, so inserting there puts the time
				// row above it: [x] plus news n gives [x,n], then [x,time,n].
				if (pos != null && (pos.equals("t") || pos.equals("s"))) {
					HashMap<String, Object> timeItem = new HashMap<String, Object>();
					int right = newsItems.size() - 1;
					timeItem.put("time", obj.getTime());
					newsItems.add(right, timeItem);
				}
			}

			// On success only the adapter is notified; the empty-text visibility is left as it
			// was.
			adapter.notifyDataSetChanged();
			dismissDialogs();

			if (Utility.checkNetwork(this)) {
				if (titleText != null)
					titleText.setText("房产新闻");
			}
		} else {
			emptyTextView.setVisibility(View.VISIBLE);
			dismissDialogs();
		}
	}

	public void initViews() {// 界面加载函数
		listView = (ListView) findViewById(R.id.listview);
		newsItems = new ArrayList<Map<String, Object>>();
		adapter = new MyListingsAdapter(this, newsItems, R.layout.activity_news_item,
				NewsItemHolder.class);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Hides the vertical scroll bar.
		listView.setVerticalScrollBarEnabled(false);
		adapter.setButtonClickListener(clickListener);

		emptyTextView = (TextView) findViewById(R.id.empty_textview);
		emptyTextView.setText(Html.fromHtml(activity.getString(R.string.not_new_msg)));
		emptyTextView.setVisibility(View.INVISIBLE);

		titleText = (TextView) findViewById(R.id.title_text);// 顶部标题
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_news);

		initViews();

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		// Taps on the title icon go to CloseClickListener.
		titleIcon.setOnClickListener(new CloseClickListener(this));
		if (newsItems != null && newsItems.size() <= 0) {
			if (!isDialogShowing()) {
				showLayoutDialog(R.string.is_loading);

				if (Utility.checkNetwork(this)) {
					if (titleText != null)
						titleText.setText(R.string.netstate_recving);
				}
			}
		}

		refreshHandler.sendEmptyMessageDelayed(loadMsgId, 50);// house
		// news数据

		AppUtils.sendMsgStateUpdate(activity, 1002);
	}

	@Override
	protected void onDestroy() {
		Logger.logInfo(".HouseNewsActivity", "[lifecycle]onDestroy...");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 条目点击
		Intent intent = new Intent(activity, WebViewActivity.class);
		Map<String, Object> item = newsItems.get(position);
		if (item == null || item.equals(""))
			return;
		// News rows have no "time" key, so the lookup yields "null"; any other non-empty value
		// marks a time-header row, and taps on it are ignored.
		String time = item.get("time") + "";
		if (AppUtils.isNotEmpty(time) && !time.equals("null"))
			return;

		String nid = item.get("nid") + "";
		if (!AppUtils.isNotEmpty(nid)) {
			AppUtils.showToastText(activity, "链接无效！");
			return;
		}
		// The visit is reported with type 2 and the news id before the page opens.
		reportVisit(2, nid);
		// The lgid in the URL is the location city setting; it is sent both plain and encrypted
		// with Crypto.StrEncrypt as __key.
		int lgid = UserState.getLocCidSetting();
		String enc = Crypto.StrEncrypt(String.valueOf(lgid));
		intent.putExtra("url", IntfHost.getAvailableHostUrl() + "wap/house_news.php?nid=" + nid + "&lgid="
				+ lgid + "&__key=" + enc);
		intent.putExtra("title", "房产新闻");
		intent.putExtra("subtitle", "#真房买卖-房产新闻#" + item.get("title"));
		intent.putExtra("photo", "" + item.get("imgThumb"));
		intent.putExtra("time", "");
		intent.putExtra("News", newsFlag);
		intent.putExtra("tskId", nid);
		this.startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<String> actions = new ArrayList<String>();
		actions.add("删除");
		actions.add(activity.getString(R.string.cancel));

		Map<String, Object> item = newsItems.get(position);
		if (item == null || item.equals(""))
			return true;

		// A long press on a time-header row is consumed without a menu.
		String time = item.get("time") + "";
		if (AppUtils.isNotEmpty(time) && !time.equals("null"))
			return true;

		// DeleteItemListener gets both the row map and its position.
		actionDialog3 = new ListDialog(activity, "消息操作", actions, -1, new DeleteItemListener(this, item, position));
		actionDialog3.show();
		return true;
	}

	@Override
	public void onPause() {
		Logger.logInfo(".HouseNewsActivity", "[lifecycle]onPause...");
		super.onPause();
		StatService.onPause(this);
		// Drops a pending load so it does not run while paused.
		refreshHandler.removeMessages(loadMsgId);
	}

	@Override
	protected void onResume() {
		Logger.logInfo(".HouseNewsActivity", "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this);
	}
}
