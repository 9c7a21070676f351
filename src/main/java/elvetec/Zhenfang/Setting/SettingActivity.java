/*
 * Main settings screen. Each row in itemIds sends its clicks to onClick, which opens the matching
 * sub-screen. Rows that need an account show a hint toast or the login screen when
 * UserState.isSettingEnabled() is false, and some of them are hidden at creation. The launching
 * intent's isUpdate extra controls an update notice dot, and a NetworkStateReceiver listens for
 * connectivity and server-connection broadcasts until onDestroy unregisters it.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.UI.MultiButtonDialog;
import elvetec.Zhenfang.account.UserState;

public class SettingActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout topBar;
	TextView titleText;
	private ImageView titleIcon;
	private boolean fromUpdate;
	private ImageView noticeIcon;
	private Button logoutButton;
	private View noLoginView;
	private View changePwdView;
	private View blacklistView;
	private NetworkStateReceiver statusReceiver;
	/**
	 * These are the container row ids that initItemClicks wires to onClick; the title icon is
	 * wired separately in onCreate.
	 */
	final int[] itemIds = new int[] { R.id.setting_msg_remindRL,
			R.id.setting_not_remind_timeRL, R.id.setting_can_get_locationRL,
			R.id.setting_change_pwdRL, R.id.setting_blacklistRL,
			R.id.setting_logout,

			R.id.setting_checkverRL };

	public void initItemClicks() {
		for (int id : itemIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.setting_feedback:
		case R.id.setting_give_rating:
		case R.id.setting_about:
		// Without an account this opens the login screen; otherwise a confirm-exit dialog with a
		// LogoutClickListener asks the user first.
		case R.id.setting_logout: {
			if (!UserState.isSettingEnabled()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				MultiButtonDialog dialog = new MultiButtonDialog(activity,
						getText(R.string.confirm_exit).toString(),
						new LogoutClickListener(this), null);
				dialog.show();
			}
		}

			break;
		case R.id.setting_msg_remind:
		case R.id.setting_msg_remindRL:
			startActivity(new Intent(this.activity, MsgRemindActivity.class));
			break;
		case R.id.setting_not_remind_time:
		case R.id.setting_not_remind_timeRL:
			startActivity(new Intent(this.activity,
					NotRemindTimeActivity.class));
			break;
		case R.id.setting_can_get_location:
		case R.id.setting_can_get_locationRL:
			startActivity(new Intent(this.activity,
					CanGetLocationActivity.class));
			break;
		case R.id.setting_change_pwd:
		case R.id.setting_change_pwdRL:
			// Password change needs an account; without one a registration hint toast is shown
			// instead.
			if (!UserState.isSettingEnabled()) {
				AppUtil.showToast(this, getResources().getText(R.string.regihint).toString());
			} else {
				startActivity(new Intent(this.activity, ChangePwdActivity.class));
			}
			break;
		case R.id.setting_blacklist:
		case R.id.setting_blacklistRL:
			if (!UserState.isSettingEnabled()) {
				AppUtil.showToast(this, getResources().getText(R.string.regihint).toString());
			} else {
				startActivity(new Intent(this.activity, BlackListActivity.class));
			}
			break;
		case R.id.setting_checkver:
		case R.id.setting_checkverRL: {
			Intent i = new Intent(this.activity, AboutZhenfangActivity.class);
			// A visible notice dot marks a pending update. The dot is hidden and isUpdate=true is
			// forwarded to the about screen, so the flag goes out once per showing of the dot.
			if (noticeIcon.getVisibility() == View.VISIBLE) {
				noticeIcon.setVisibility(View.GONE);
				i.putExtra("isUpdate", true);
			}

			startActivity(i);
		}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting3);
		// initItemClicks must follow setContentView because it looks views up in that layout.
		initItemClicks();
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		titleText = (TextView) findViewById(R.id.title_text);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		fromUpdate = getIntent().getBooleanExtra("isUpdate", false);
		noticeIcon = (ImageView) findViewById(R.id.notice);
		logoutButton = (Button) findViewById(R.id.setting_logout);
		noLoginView = findViewById(R.id.no_login);
		changePwdView = findViewById(R.id.setting_change_pwdRL);
		blacklistView = findViewById(R.id.setting_blacklistRL);
		if (fromUpdate) {
			noticeIcon.setVisibility(View.VISIBLE);
		}
		// Logged-out users do not see the login-only, password and blacklist rows, and the logout
		// button is relabelled as a phone login/register entry.
		if (!UserState.isSettingEnabled()) {
			noLoginView.setVisibility(View.GONE);
			blacklistView.setVisibility(View.GONE);
			changePwdView.setVisibility(View.GONE);
			logoutButton.setText("手机登录/注册");
		}
		statusReceiver = new NetworkStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(statusReceiver, filter); // 注册监听
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(statusReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every return to the screen, so hours changed on NotRemindTimeActivity show
		// at once; e.g. 22 and 7 display as "22:00-7:00", or the off label when the setting is
		// disabled.
		TextView tvShow = (TextView) findViewById(R.id.setting_not_remind_time_tv);
		if (UserState.notRemindTime) {
			tvShow.setText(UserState.notRemindLeftTime + ":00" + "-"
					+ UserState.notRemindRightTime + ":00");
		} else {
			tvShow.setText("关闭");
		}
	}
}
