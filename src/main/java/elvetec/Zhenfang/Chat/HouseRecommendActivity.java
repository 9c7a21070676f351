/*
 * Shows recommended users for the uids passed in the launching intent. onCreate builds the list
 * through initViews, reads the uids extra, then posts message 1372 after 50 ms to a Handler driven
 * by HouseRecommendHandler, and onPause removes that message. loadData asks
 * NewsCache.fetchRecommend for type 3, page 1. showContent refills the shared items list in place.
 * Tapping a row opens that user's info screen.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.EstateUserCard;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.TransitionHelper;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.NewsCache;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HouseRecommendActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView listView;
	private MyListingsAdapter adapter;
	/**
	 * The same list instance is handed to the adapter in initViews; showContent mutates it rather
	 * than reassigning it, so the adapter sees every change.
	 */
	List<Map<String, Object>> items = null;
    /**
     * Taken from the "uids" intent extra in onCreate and sent as is; it is null when the extra is
     * absent.
     */
    private String uids = null;

    private TextView emptyView;
	private TextView titleText;
	/**
	 * The what code of the delayed message posted in onCreate and removed in onPause.
	 */
	private final int loadMessageId = 1372;

	/**
	 * lgid is the stored login id turned into a string by concatenation. The loading dialog is
	 * shown before the request, and the same params list goes both to the fetch and to
	 * HouseSearchCallback, along with loadCallback.
	 */
	void loadData(LoadCallback loadCallback) {

		List params = new ArrayList();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));

        params.add(new BasicNameValuePair("type", "3"));
		params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("uids", uids));
		showLayoutDialog(R.string.loading_please_wait);
		NewsCache.fetchRecommend(params, new HouseSearchCallback(this, loadCallback, params));
	}
    /**
     * Each EstateUser becomes a one-entry map under key "object", which onItemClick reads back. An
     * empty input leaves the list empty. Must run after initViews, since items and adapter are
     * null until then.
     */
    void showContent(final ArrayList<EstateUser> schoolItems) {
        Logger.logInfo(LOG_CATEGORY, "showContent...");
        items.clear();
		for (EstateUser item : schoolItems) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("object", item);
            items.add(map);
        }
        adapter.notifyDataSetChanged();
    }
	private static final String LOG_CATEGORY = ".HouseRecommendActivity";

	public void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		items = new ArrayList<Map<String, Object>>();
		adapter = new MyListingsAdapter(this, items,
				R.layout.activity_common_item, EstateUserCard.class);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setVerticalScrollBarEnabled(false);

		adapter.setButtonClickListener(itemClickListener);

		this.emptyView = (TextView) findViewById(R.id.empty_textview);

		emptyView.setText(Html.fromHtml(activity.getString(R.string.not_new_msg)));
		emptyView.setVisibility(View.INVISIBLE);

		titleText = (TextView) findViewById(R.id.title_text);

	}

    private ImageView titleIcon;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acrivity_house_recommend);
		// Must run first: the items check below reads the list it creates.
		initViews();

        titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        uids = intent.getStringExtra("uids");

		// items was just created empty, so in practice only isDialogShowing decides whether the
		// loading dialog and the network check run.
		if (items != null && items.size() <= 0 && !isDialogShowing()) {
			showLayoutDialog(R.string.is_loading);
			Utility.checkNetwork(this);
		}
		handler.sendEmptyMessageDelayed(loadMessageId, 50);

		AppUtils.sendMsgStateUpdate(activity, 1003);
	}

	@Override
	protected void onDestroy() {
		Logger.logInfo(LOG_CATEGORY, "[lifecycle]onDestroy...");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are the maps built in showContent; a null map or a null "object" entry turns the
		// tap into a no-op.
		HashMap<String, ?> item = (HashMap<String, ?>) listView
				.getItemAtPosition(position);

		if (null == item) {
			return;
		}
		EstateUser houseItem = (EstateUser) item.get("object");
		if(null == houseItem)
			return ;
		TransitionHelper.setNextTransition(R.anim.activity_in, R.anim.activity_out);
		Utility.startUserInfoView(activity,houseItem.getUid(), houseItem.getUname(),
				houseItem.getRole(), houseItem.getRelation(), houseItem);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}

	/**
	 * Field initializers run at construction, so handler and itemClickListener already exist when
	 * onCreate calls initViews, which installs itemClickListener on the adapter.
	 */
	Handler handler = new Handler(new HouseRecommendHandler(this));

	View.OnClickListener itemClickListener = new HouseRecommendUserClickListener(
			this);

	@Override
	public void onPause() {
		Logger.logInfo(LOG_CATEGORY, "[lifecycle]onPause...");
		super.onPause();
		StatService.onPause(this);

		// Drops a pending delayed load so it cannot fire while paused; onResume does not post it
		// again.
		handler.removeMessages(loadMessageId);
	}

	@Override
	protected void onResume() {
		Logger.logInfo(LOG_CATEGORY, "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this);

	}
}
