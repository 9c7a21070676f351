/*
 * Launch screen. It starts the background service and registers a receiver for a broadcast that
 * finishes it. On every resume it chooses between auto-login and the start screen. With a network
 * connection plus a saved login flag, name and password, it queues an auto-login message and then
 * a login message on the main handler. Otherwise the start screen queues either the login message
 * or the default start message, depending on a user setting. Pausing drops any pending login
 * message.
 */
package elvetec.Zhenfang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

public class StartActivity extends BaseActivity implements View.OnClickListener {
	private final String logTag8 = ".StartActivity";

	/**
	 * Main-handler message codes: login 100, guide 101, retry 102.
	 */
	int msgLogin = 100, msgGuide = msgLogin + 1, msgRetry = msgGuide + 1;
	private int msgAutoLogin = 123;
	int msgStartDefault = 125;
	private int dpHeight;
	private FinishStartReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_view);
		Context appContext = this.getApplicationContext();
		Intent svc = new Intent(appContext, MainService.class);
		svc.putExtra("elvetec.Zhenfang.extra.START_FROM", ".StartActivity.onCreate");
		this.startService(svc);
		initView();
		// 60 dp converted to pixels for the device density.
		this.dpHeight = AppUtils.dpToPx(this, 60.0F);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		finishReceiver = new FinishStartReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("elvetec.Zhenfang.BC.FINISH_START");
		registerReceiver(finishReceiver, filter);
	}

	public void initView() {
		Logger.logInfo(logTag8, "[kipo]initView...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also broadcasts a request for the main screen to finish, then falls through to
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setAction("elvetec.Zhenfang.BC.ACT_FINISH_MAIN");
			sendBroadcast(it);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Removing the pending login message keeps it from being handled after the screen has been
		// left.
		mainHandler.removeMessages(msgLogin);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		String lname = AppUtil.getStringPref(getApplicationContext(),
				AppUtil.lnameKey);
		String pwd = AppUtil.getStringPref(getApplicationContext(),
				AppUtil.passwordKey);
		boolean hasLogin = AppUtil.getBooleanPref(activity,
				AppUtil.hasLoginKeyName, false);
		if (!AppUtils.isNetworkConnected(activity)) {
			showStartScreen();
		} else {
			if (hasLogin && AppUtils.isNotEmpty(lname)
					&& AppUtils.isNotEmpty(pwd)) {
				// Clearing first keeps repeated resumes from stacking auto-login messages.
				// Auto-login is due after 100 ms and the main login message after 200 ms, so
				// auto-login is handled first.
				loginHandler.removeMessages(msgAutoLogin);
				loginHandler.sendEmptyMessageDelayed(msgAutoLogin, 100);
				mainHandler.sendEmptyMessageDelayed(msgLogin, 200);
			} else {
				showStartScreen();
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	// 自动登陆
	private Handler loginHandler = new Handler(new StartActivityMessageCallback(
			StartActivity.this));

	private ImageView startBackground;
	private ImageDisplayer loader;

	/*
	 * 自动登陆
	 */
	final void autoLogin() {
		String lname = AppUtil.getStringPref(getApplicationContext(),
				AppUtil.lnameKey);
		String pwd = AppUtil.getStringPref(getApplicationContext(),
				AppUtil.passwordKey);
		// Credentials are read again when the message is handled, so the values stored at that
		// moment are used.
		Utility.login(getApplicationContext(), lname, pwd, MainActivity.class,
				false, this, false, new PhotoItem(this));
	}

	@SuppressLint("HandlerLeak")
	Handler mainHandler = new StartActivityHandler(this);

	public void showStartScreen() {
		startBackground = (ImageView) findViewById(R.id.start_bg);
		loader = new ImageDisplayer();

		// With the setting enabled, the login message follows after 100 ms; otherwise the default
		// start message follows after 300 ms.
		if (UserState.isSettingEnabled()) {
			mainHandler.sendEmptyMessageDelayed(msgLogin, 100);
		} else {
			mainHandler.sendEmptyMessageDelayed(msgStartDefault, 300);
		}
	}
}
