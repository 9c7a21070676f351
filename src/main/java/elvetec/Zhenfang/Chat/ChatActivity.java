/*
 * Shows the user's conversation list, one row per conversation read from MsgDatabase, and routes a
 * tap to the matching screen. onCreate builds the views and the adapter over the shared items
 * list, registers ChatReceiver for message, read-state and connectivity broadcasts, and shows a
 * loading dialog. It then posts a delayed loadMsgId message to loadHandler. loadMessages refills
 * items in place, putting house news and recommendation rows first, and refreshEmptyState then
 * notifies the adapter. Any change to items must be followed by notifyDataSetChanged, because the
 * adapter reads the same list instance.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Msg.MsgObject;
import elvetec.Zhenfang.Intf.Msg.MsgType;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.UI.ListDialog;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.MsgDatabase;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener {// 消息模块-即时消息列表
	
	ListView listView;
	/**
	 * One list instance shared with the adapter; it is cleared and refilled in place, never
	 * replaced, so the adapter keeps pointing at it.
	 */
	List<Map<String, Object>> items = null;
	private MyListingsAdapter adapter;
	ListDialog actionDialog2 = null;
	private TextView emptyTextView;
	private UserPurposeInfo userPurposeInfo;
	private ChatReceiver receiver;
	int pendingCount;
	int lastSelected = -1;
	TextView titleText;// 顶部标题
	private RelativeLayout topBar;
	/**
	 * The what-code of the deferred load message; onPause removes it so a pending load does not
	 * fire while the screen is paused.
	 */
	private final int loadMsgId = 0x055C;
	Handler loadHandler = new Handler(new ChatHandlerCallback(this));
	private final int loadTimeoutFlag = 0x16845C;
	/**
	 * refreshHandler receives an empty message 0 from refreshEmptyState, 50 ms after each adapter
	 * refresh.
	 */
	Handler refreshHandler = new Handler(new ChatScrollToTopCallback(this));
	OnClickListener clickListener = new ChatUserClickListener(this);
	
	public void initViews() {// 初始化界面
		listView = (ListView) findViewById(R.id.listview);
		items = new ArrayList<Map<String, Object>>();
		// Each map in items is bound to one activity_chat_item row through ChatHolder.
		adapter = new MyListingsAdapter(this, items, R.layout.activity_chat_item, ChatHolder.class);

		// 列表的适配器
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);// 点击事件
		listView.setOnItemLongClickListener(this);// 长按事件
		adapter.setButtonClickListener(clickListener);

		emptyTextView = (TextView) findViewById(R.id.empty_textview);
		// The text is an HTML-formatted string resource, kept invisible until a load finds nothing
		// to show.
		emptyTextView.setText(Html.fromHtml(activity.getString(R.string.not_new_msg)));
		emptyTextView.setVisibility(View.INVISIBLE);

		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		titleText = (TextView) findViewById(R.id.title_text);
		TextView diagView = (TextView) findViewById(R.id.feeback_btn);
		diagView.setOnClickListener(new OpenChatClickListener(this));
		// The same UserState.isSettingEnabled flag also decides which uid loadMessages queries.
		if (UserState.isSettingEnabled())
			diagView.setVisibility(View.VISIBLE);
		else
			diagView.setVisibility(View.GONE);
	}

	/**
	 * Asks UserInfoCache for this uid's info with a false first argument; the result goes to
	 * ChatUserInfoCallback, which is given both the uid and the display name.
	 */
	void fetchUserInfo(int uid, String toname) {
		// 包装callback
		elvetec.Zhenfang.cache.UserInfoCache.getUserInfo(false, uid, new ChatUserInfoCallback(this, uid, toname));
	}

	/**
	 * The attachment string is handed on as the "uids" extra exactly as stored on the row.
	 */
	private void openHouseRecommend(String attch) {
		Intent intent = new Intent(activity, HouseRecommendActivity.class);
		intent.putExtra("uids", attch);
		startActivity(intent);
	}

	/**
	 * Rebuilds items from the stored conversations of the current uid, one map per conversation,
	 * with keys the row holder and the click handlers read.
	 */
	final void loadMessages() {// 加载消息
		ArrayList<MsgObject> msgList = null;
		ArrayList<Map<String, Object>> systemTypeList = new ArrayList<Map<String, Object>>();

		int uid;
		// With the setting enabled, the uid comes from the stored uidKey preference, otherwise
		// from AppUtil.defaultLimit; this uid later decides each row's orientation.
		if (UserState.isSettingEnabled())
			uid = AppUtil.getIntPrefOrNone(activity, AppUtil.uidKey);
		else
			uid = AppUtil.defaultLimit;

		// Any exception leaves msgList null, which takes the else branch: the empty text shows and
		// the old items stay untouched.
		try {// 消息加载以及分类
			msgList = MsgDatabase.queryConversations(activity, uid);
		} catch (Exception ex) {
		}

		// Only a non-null result replaces the list; an empty result clears items, and
		// refreshEmptyState then shows the empty text.
		if (msgList != null) {
			items.clear();
			systemTypeList.clear();
			for (MsgObject msg : msgList) {
				Logger.logInfo(".ChatActivity", "msg.getToname=" + msg.getToname() + ",getUname=" + msg.getUname() + ",from=" + msg.getFrom() + ",to=" + msg.getTo());
				HashMap<String, Object> item = new HashMap<String, Object>();
				// anotherUid is taken from getTo() for both directions of the message.
				item.put("anotherUid", msg.getTo());// 聊天另一方的uid
				item.put("time", msg.getTime());// 时间
				item.put("content", msg.getContent());// 内容
				item.put("state", msg.getState());// 状态
				item.put("type", msg.getType());// 类型
				item.put("unreadCount", msg.getUnreadCount());
				item.put("attch", msg.getAttch());

				// Example: with uid 5, a message with from = 5 gets orientation 1 and the
				// recipient's name; from = 8 gets orientation 2 and the sender's name.
				if (uid == msg.getFrom()) {// 如果msg是自己发的，则设置item的方向为1即发送方
					item.put("orientation", 1);// 发送方
					item.put("name", msg.getToname());
					item.put("anotherName", msg.getToname());
				} else {
					item.put("orientation", 2);// 接收方
					item.put("name", msg.getUname());
					item.put("anotherName", msg.getUname());
				}

				// House news and recommendation conversations are held apart so they can be placed
				// above the chat rows.
				if (msg.getType() == MsgType.HOUSE_NEWS || msg.getType() == MsgType.HOUSE_RECOMMEND) {
					systemTypeList.add(item);
				} else {
					items.add(item);
				}
			}

			// Inserting at 0 in reverse keeps their order: system [A,B] and items [C] become
			// [B,C], then [A,B,C]. With no chat rows, appending in order gives the same result.
			if (items != null && items.size() > 0) {
				for (int i = systemTypeList.size() - 1; i >= 0; --i) {
					items.add(0, systemTypeList.get(i));
				}
			} else {
				for (int i = 0; i < systemTypeList.size(); ++i) {
					items.add(systemTypeList.get(i));
				}
			}

			refreshEmptyState();
			// Closes the loading dialog opened in onCreate.
			dismissDialogs();

			// The title set to "receiving" in onCreate is reset only when the network check
			// passes.
			if (Utility.checkNetwork(this)) {

				if (titleText != null)
					titleText.setText(R.string.msg_text);
			}
		} else {
			emptyTextView.setVisibility(View.VISIBLE);
			dismissDialogs();
		}
	}

	/**
	 * Shows the empty text only for an empty list, notifies the adapter, then posts message 0 to
	 * refreshHandler after 50 ms.
	 */
	final void refreshEmptyState() {
		if (items != null && items.size() > 0)
			emptyTextView.setVisibility(View.INVISIBLE);
		else
			emptyTextView.setVisibility(View.VISIBLE);

		adapter.notifyDataSetChanged();
		refreshHandler.sendEmptyMessageDelayed(0, 50);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_login:
			this.startActivity(new Intent(this, LoginActivity.class));
			break;
		}
	}

	private void openHouseNews() {// 消息类型为6
		Intent intent = new Intent(activity, HouseNewsActivity.class);
		this.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);// 布局

		initViews();

		// Covers new messages, state updates, read receipts, connectivity changes and
		// server-connection error or recovery; onDestroy unregisters this same receiver.
		receiver = new ChatReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("elvetec.Zhenfang.BC.NEW_IM_MSG");
		intentFilter.addAction("elvetec.Zhenfang.BC.MSG_STATE_UPDATE");
		intentFilter.addAction("elvetec.Zhenfang.BC.READED_MSG");
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
		intentFilter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
		this.registerReceiver(receiver, intentFilter);

		userPurposeInfo = new UserPurposeInfo();

		// items was just created empty by initViews, so on first creation the loading dialog shows
		// unless one is already open.
		if (items != null && items.size() <= 0) {
			if (!isDialogShowing()) {
				showLayoutDialog(R.string.is_loading);

				if (Utility.checkNetwork(this)) {
					if (titleText != null)
						titleText.setText(R.string.netstate_recving);
				}
			}
		}

		// Defers the first load by 50 ms through loadHandler.
		loadHandler.sendEmptyMessageDelayed(loadMsgId, 50);
	}

	@Override
	protected void onDestroy() {
		Logger.logInfo(".ChatActivity", "[lifecycle]onDestroy...");
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

	// 单个item点击事件响应
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items directly, so it relies on the adapter rows matching items one to
		// one.
		Map item = (Map) items.get(position);
		if (item == null || item.equals(""))
			return;

		// Values are stored as Objects, so they are parsed through string concatenation; a missing
		// value becomes "null" and parseInt throws NumberFormatException.
		int anotherUid = Integer.parseInt(item.get("anotherUid") + "");// 聊天另一方uid
		UserInfo userInfo = new UserInfo();
		// The cached user file is used only for the locked-account check below.
		userInfo.loadFromFile(elvetec.Zhenfang.cache.UserInfoCache.getListPath(anotherUid));// 加载用户消息

		// Type 6 opens the news list and type 7 opens recommendations, or a toast when the
		// attachment is empty. A user whose detail state is 2 gets a ban toast, and any other row
		// opens ChattingActivity.
		if (Integer.parseInt(item.get("type") + "") == 6)// 如果是系统消息类型，消息类型如果是6或7有单独入口
			openHouseNews();
		else if (Integer.parseInt(item.get("type") + "") == 7) {
			String attch = item.get("attch") + "";
			if (!AppUtils.isNotEmpty(attch))
				AppUtils.showToastText(activity, "无效房源！");
			else
				openHouseRecommend(attch);
		} else if (userInfo != null && userInfo.getDetail() != null && userInfo.getDetail().getState() == 2) {// 被锁住
			AppUtils.showToastText(activity, "该用户因违反相关规定，已被禁用");
		} else {
			Intent intent = new Intent(activity, ChattingActivity.class);
			intent.putExtra("anotherUid", anotherUid);
			intent.putExtra("anotherName", (String) item.get("anotherName"));
			this.startActivity(intent);

			// States -1 and 4 mark the conversation read after the chat screen is started.
			int msgState = Integer.parseInt(item.get("state") + "");
			if (msgState == -1 || msgState == 4)
				AppUtils.markMsgReaded(activity, anotherUid);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<String> actions = new ArrayList<String>();
		actions.add("删除并从消息列表中移除");
		actions.add("从消息列表中移除");
		actions.add(activity.getString(R.string.cancel));

		// The menu listener gets the row position; returning true consumes the long press so no
		// item click follows.
		actionDialog2 = new ListDialog(activity, "消息操作", actions, -1, new ChatItemMenuClickListener(this, position));
		actionDialog2.show();

		return true;
	}

	@Override
	public void onPause() {
		Logger.logInfo(".ChatActivity", "[lifecycle]onPause...");
		super.onPause();
		StatService.onPause(this);
		loadHandler.removeMessages(loadMsgId);
	}

	@Override
	protected void onResume() {
		Logger.logInfo(".ChatActivity", "[lifecycle]onResume...");
		super.onResume();
		// Redraws the rows on return, since receivers may have changed items while the screen was
		// hidden.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		StatService.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is swallowed unless AppUtils.checkDoubleBackExit returns true.
			if (!AppUtils.checkDoubleBackExit(this))
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
