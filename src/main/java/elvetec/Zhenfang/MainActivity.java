package elvetec.Zhenfang;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import elvetec.Zhenfang.Chat.ChatActivity;
import elvetec.Zhenfang.Intf.CheckVersion;
import elvetec.Zhenfang.Neighbouring.NeighbouringActivity;
import elvetec.Zhenfang.UI.NoticeDialog;
import elvetec.Zhenfang.UserRelation.UserRelationActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.MsgDatabase;
import elvetec.Zhenfang.popup.FixedPositionPopup;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Five-tab host. Tab index i is both the widget child position and the index into tabIcons and
 * tabIconsFocus.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	String logTag = ".MainActivity";

	MainService mainService = null;
	private ServiceConnection serviceConnection = new MainServiceConnection(this);
	int initWhat = 1000;
	@SuppressLint("HandlerLeak")
	Handler handler = new MainVersionHandler(this);

	private static Context appContext;
	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	private static TabHost tabHost = null;
	private int screenWidth;

	private TextView unreadView;
	private View infoTipView;
	View regPanel;

	private MainReceiver2 receiver;

	private void showDialog() {
		NoticeDialog noticeDialog = new NoticeDialog(MainActivity.this);
		noticeDialog.setCancelable(true);
		noticeDialog.setCanceledOnTouchOutside(true);
		noticeDialog.show();
	}

	private void addTab(int i, int icon, String label, Class<?> activity) {

		tabHost = getTabHost();
		Intent intent = new Intent(this, activity);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + i);

		View tabView = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);

		// set tab width by screen width
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / 5,
				AppUtils.dpToPx(getApplicationContext(), 55));
		// Each tab gets a fifth of the screen width, e.g. 1080 px gives 216 px, and is 55 dp high.
		tabView.setLayoutParams(params);
		tabView.setBackgroundColor(getResources().getColor(R.color.tabback));
		// 240 of 255 leaves the tab background slightly translucent.
		tabView.getBackground().setAlpha(240);

		ImageView imgView = (ImageView) tabView.findViewById(R.id.icon);
		imgView.setImageResource(icon);

		ViewGroup.LayoutParams params2 = imgView.getLayoutParams();
		if (i == 2) { // main center button
			params2.width = AppUtils.dpToPx(MainActivity.this, 50);
			params2.height = AppUtils.dpToPx(MainActivity.this, 50);
			imgView.setPadding(0, AppUtils.dpToPx(MainActivity.this, 8), 0, 0);
		} else {
			params2.width = AppUtils.dpToPx(MainActivity.this, 25);
			params2.height = AppUtils.dpToPx(MainActivity.this, 23);
			imgView.setPadding(0, 0, 0, 0);
		}

		TextView txtView = (TextView) tabView.findViewById(R.id.text);
		txtView.setText(label);

		TextView txtFocusView = (TextView) tabView.findViewById(R.id.text_focus);
		txtFocusView.setText(label);

		// Tab 0 is the one shown first, so it starts in the focused style; setupTabs also passes
		// its focused icon.
		if (i == 0) {
			// use 'focused style'
			txtView.setVisibility(View.INVISIBLE);
			txtFocusView.setVisibility(View.VISIBLE);
		} else if (i == 1) {
			unreadView = (TextView) tabView.findViewById(R.id.unread);
		} else if (i == 4) {
			infoTipView = (TextView) tabView.findViewById(R.id.infoTip);
		}

		spec.setIndicator(tabView);
		spec.setContent(intent);
		tabHost.addTab(spec);

		// Looked up by index, so i must equal the order tabs are added.
		tabHost.getTabWidget().getChildAt(i).setOnClickListener(new TabClickListener(this, i));

		// Set again on every call; only the last listener stays.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	void setInfoTipVisible(boolean b) {
		// Does nothing before tab 4 is built. Note that true hides the tip and false shows it.
		if (null == infoTipView) {
			return;
		}
		if (b) {
			infoTipView.setVisibility(View.GONE);
		} else {
			infoTipView.setVisibility(View.VISIBLE);
		}
	}

	private void setupTabs() {
		@SuppressWarnings("unused")
		View rootLayout = findViewById(android.R.id.tabs);

		screenWidth = AppUtils.getScreenWidth(this);
		screenWidth = screenWidth / 1;

		// Order matters: addTab uses i as the child index, and the icon arrays are indexed the
		// same way.
		addTab(0, tabIconsFocus[0], getText(R.string.neighbouring_text).toString(), NeighbouringActivity.class);
		addTab(1, tabIcons[1], getText(R.string.msg_text).toString(), ChatActivity.class);
		addTab(2, tabIcons[2], "", FixedPositionPopup.class);
		addTab(3, tabIcons[3], getText(R.string.contact_text).toString(), UserRelationActivity.class);
		addTab(4, tabIcons[4], getText(R.string.self_info_text).toString(), MyInfoActivity3.class);
	}

	/**
	 * Falls back to a lookup if tab 1 has not set the view yet. Zero or a negative count hides the
	 * badge.
	 */
	final void updateUnreadCount(int unread) {
		if (unreadView == null) {
			unreadView = (TextView) findViewById(R.id.unread);
		}

		if (unread <= 0) {
			unreadView.setVisibility(View.GONE);
		} else {
			unreadView.setVisibility(View.VISIBLE);
			unreadView.setText(unread + "");
		}

	}

	final void scheduleInit() {
		Handler handler = new Handler();
		final ShowTabTask taskInit = new ShowTabTask(this);
		// Runs ShowTabTask once, 1 s later, on the current thread's looper.
		handler.postDelayed(taskInit, 1000);
	}

	public void selectTab(int tab) {
		// Tab 3 without settings enabled only broadcasts ACT_IS_LOGIN and does not switch.
		if (tab == 3 && !UserState.isSettingEnabled()) {
			Intent intent = new Intent();
			intent.setAction("elvetec.Zhenfang.BC.ACT_IS_LOGIN");
			MainService.getAppContext().sendBroadcast(intent);
		} else {

			if (tab == 0) {
				Intent intent = new Intent();
				intent.setAction("elvetec.Zhenfang.BC.ACT_IS_LOGIN_TiTLE");
				MainService.getAppContext().sendBroadcast(intent);
			}

			if (tabHost == null) {
				tabHost = getTabHost();
			}

			if (null != tabHost) {
				for (int i = 0; i < tabIcons.length; i++) {
					// Tab 2 leaves every tab's style as it is, since it opens a dialog instead of
					// becoming current.
					if (tab == 2)
						break;
					View v = tabHost.getTabWidget().getChildAt(i);
					ImageView imgView = (ImageView) v.findViewById(R.id.icon);
					TextView txtView = (TextView) v.findViewById(R.id.text);
					TextView txtFocusView = (TextView) v.findViewById(R.id.text_focus);
					if (i == tab) {
						imgView.setImageResource(tabIconsFocus[i]);
						// style focused
						txtView.setVisibility(View.INVISIBLE);
						txtFocusView.setVisibility(View.VISIBLE);
					} else {
						imgView.setImageResource(tabIcons[i]);
						// style normal
						txtView.setVisibility(View.VISIBLE);
						txtFocusView.setVisibility(View.INVISIBLE);
					}

				}

				// Opening tab 4 hides the info tip.
				if (tab == 4)
					setInfoTipVisible(true);
				try {
					if (tab == 2) {
						showDialog();
					} else {
						tabHost.setCurrentTab(tab);
					}

				} catch (RuntimeException e) {
					// Logged so a failed switch or dialog does not crash the activity.
					Logger.logException(e);
				}
			}

		}
	}

	public void checkVersion(final Context ctx, final boolean isStart) {
		if (null == ctx)
			return;
		// Only non-start calls are throttled to one per hour. With the last check at T, nothing
		// happens before T + 3,600,000 ms. This method does not store the time.
		if (!isStart) {
			// not beginning, so check newly
			long lastTime = AppUtil.getLongPref(ctx, AppUtil.lastCheckVerKey, 0);
			if (System.currentTimeMillis() < lastTime + 3600000) // check again at most once per hour
				return;
		}

		// The server gets the package name and the installed version code.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pkg", ctx.getPackageName()));
		params.add(new BasicNameValuePair("code", String.valueOf(Utility.getVerCode(ctx))));
		CheckVersion.Do(ctx, params, new CheckVersionCallback(this, ctx));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		appContext = getApplicationContext();

		// 注册到微信
		WXAPIFactory.createWXAPI(this, null).registerApp("YOUR_WECHAT_APP_ID");

		setupTabs();
		receiver = new MainReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("elvetec.Zhenfang.BC.NEW_IM_MSG");
		filter.addAction("elvetec.Zhenfang.BC.MSG_STATE_UPDATE");
		filter.addAction("elvetec.Zhenfang.BC.OTHER_LOGIN");
		filter.addAction("elvetec.Zhenfang.BC.USERINFO_NOT_ENOUGH");
		filter.addAction("elvetec.Zhenfang.BC.ACT_FINISH_MAIN");

		// Unregistered in onDestroy; keep the two calls paired.
		registerReceiver(receiver, filter);
		// **************会话功能打开会话****************************************
		Intent onceintent = getIntent();
		// The "OnceMsg" flag opens the messages tab. onNewIntent repeats this for when the
		// activity is reused.
		String intentflag = onceintent.getStringExtra("flag");
		if (intentflag != null) {
			if (intentflag.equals("OnceMsg")) {
				selectTab(1);
			}
		}
		// ************会话功能****************************************

		boolean needCheckVer = getIntent().getBooleanExtra("needcheckver", false);

		Logger.logInfo(logTag, "[20130614]needcheckver=" + needCheckVer);

		// The init message is delayed 2 s after create.
		handler.sendEmptyMessageDelayed(initWhat, 2000);

		// Unread messages are counted for the user's cid if settings are enabled, otherwise for
		// AppUtil.defaultLimit.
		int cid = UserState.isSettingEnabled() ? UserState.getCidSetting() : AppUtil.defaultLimit;
		int unreadCount = MsgDatabase.countUnread(appContext, cid);
		updateUnreadCount(unreadCount);

		Intent intent = new Intent();
		intent.setAction("elvetec.Zhenfang.BC.ACT_IS_LISTINGSINTENT");
		appContext.sendBroadcast(intent);

		// selectTab(3) here only switches if settings are enabled; the registration panel is shown
		// either way.
		if (AppUtil.getBooleanPref(MainService.getAppContext(), "Registration", false)) {
			selectTab(3);
			regPanel = findViewById(R.id.regipanels);
			regPanel.setVisibility(View.VISIBLE);
			regPanel.setOnClickListener(new RegisterHintClickListener(this));
		}

		// isStart true skips the hourly limit, so every create checks.
		checkVersion(appContext, true);
		Intent intent2 = new Intent();
		intent2.setAction("elvetec.Zhenfang.BC.FINISH_START");
		sendBroadcast(intent2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed unless checkDoubleBackExit returns true.
			if (!AppUtils.checkDoubleBackExit(this))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// ************会话功能打开会话****************************************
		Intent onceintent = intent;
		String intentflag = onceintent.getStringExtra("flag");
		if (intentflag != null) {
			if (intentflag.equals("OnceMsg")) {
				selectTab(1);
			}
		}
		// ************会话功能****************************************
	}

	/**
	 * Index 2 uses the same drawable in both arrays, so the center button never changes look.
	 */
	int[] tabIcons = { R.anim.btn_main_tab_1_style, R.anim.btn_main_tab_2_style, R.drawable.btn_main_tab_3,
			R.anim.btn_main_tab_3_style, R.anim.btn_main_tab_4_style };
	int[] tabIconsFocus = { R.drawable.tabhost_tab1_press3, R.drawable.tabhost_tab2_press3,
			R.drawable.btn_main_tab_3, R.drawable.tabhost_tab3_press3, R.drawable.tabhost_tab4_press3 };

	@Override
	protected void onPause() {
		super.onPause();
		Logger.logInfo(logTag, "[lifecycle]onPause");
		StatService.onPause(this);

		// A pending transition is applied once, then cleared.
		if (TransitionHelper.hasPendingTransition()) {
			super.overridePendingTransition(TransitionHelper.enterAnim, TransitionHelper.exitAnim);
			TransitionHelper.clearPendingTransition();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logInfo(logTag, "[lifecycle]onResume");
		StatService.onResume(this);

		overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

		if (!UserState.isSettingEnabled()) {
			// Attempts auto-login on every resume while settings are disabled.
			Utility.autoLoginIf(this);
		}
		// notify MainService
		Intent intent = new Intent(getApplicationContext(), MainService.class);
		intent.putExtra("elvetec.Zhenfang.extra.START_FROM", ".MainActivity.onResume");
		startService(intent);
	}
}
