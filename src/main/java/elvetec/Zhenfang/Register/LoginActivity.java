/*
 * Login screen that prefills the last saved login name, and the saved password only when the
 * saved-password flag is set. Once both fields are non-empty and an SD card is present, it starts
 * Utility.login with LoginDbCallback. When launched with the other-device login action, it first
 * shows a MultiButtonDialog asking the user to log in again.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ForgetPwd.ForgetActivity3;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.UI.MultiButtonDialog;
import elvetec.Zhenfang.util.Utility;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 用户名输入框
	 */
	private EditText accountEdit;
	/**
	 * 密码输入框
	 */
	private EditText passwordEdit;
	Handler handler = new Handler();
	Runnable timeoutTask = new LoginShowRunnable(this);
	/**
	 * logo相关
	 */
	ImageView logoView1, logoView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login3);
		autoLogin = false;
		logoView1 = (ImageView) findViewById(R.id.log_1);
		logoView2 = (ImageView) findViewById(R.id.log_2);
		initViews();
		Intent intent = getIntent();
		if (intent != null)
			if ("elvetec.Zhenfang.BC.OTHER_LOGIN".equals(intent.getAction())) {
				new MultiButtonDialog(this, "您的账号在其他设备上登录，请重新登录。",
						new LoginClickListener(this)).show();
			}
	}

	public void initViews() {
		/**
		 * 注册
		 */
		((Button) findViewById(R.id.left_btn)).setOnClickListener(this);
		/**
		 * 登录
		 */
		((Button) findViewById(R.id.right_btn)).setOnClickListener(this);
		/**
		 * 找回密码
		 */
		TextView textView = (TextView) findViewById(R.id.find_pwd);
		// Wraps the existing label text in underline and grey font HTML, which Html.fromHtml turns
		// into styled text.
		textView.setText(Html.fromHtml("<u> <font color='#787878'> "
				+ textView.getText() + "</font></u>"));
		textView.setOnClickListener(this);
		/**
		 * 用户名输入框
		 */
		accountEdit = (EditText) findViewById(R.id.lname_edit);
		/**
		 * 密码输入框
		 */
		passwordEdit = (EditText) findViewById(R.id.pwd_edit);
		String lastUid = AppUtil.getStringPref(activity, AppUtil.lnameKey);
		if (AppUtils.isNotEmpty(lastUid)) {
			accountEdit.setText(lastUid);
		}
		// The password is restored only when the stored flag is true and the saved password is
		// non-empty. Otherwise the field is cleared.
		boolean isChecked = AppUtil.getBooleanPrefOrFalse(activity,
				"save_pwd.isChecked()");
		String rPwd = AppUtil.getStringPref(activity, AppUtil.passwordKey);
		if (isChecked && AppUtils.isNotEmpty(rPwd)) {
			passwordEdit.setText(rPwd);
		} else {
			passwordEdit.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.find_pwd:
			i = new Intent(this, ForgetActivity3.class);
			startActivity(i);
			// This screen finishes after opening password recovery, so going back from there does
			// not return here.
			finish();
			break;
		case R.id.right_btn:
			if (!Utility.isHasSdcard()) {
				AppUtils.showToastText(this, "无SD不能登录，请插入SD卡。");
			} else {
				doLogin();
			}
			break;
		case R.id.left_btn:
			startActivity(new Intent(this, RegisterActivity3.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void doLogin() {
		String lname = accountEdit.getText().toString();
		String pwd = passwordEdit.getText().toString();
		if (AppUtils.isNotEmpty(lname) && AppUtils.isNotEmpty(pwd)) {
			// Only the login name is trimmed; the password is saved exactly as typed. Both are
			// stored, and the saved-password flag set, before the login call, so the next visit
			// refills the fields.
			lname = lname.trim();
			AppUtil.putBooleanPref(activity, AppUtil.hasLoginKeyName, false);
			AppUtil.putStringPref(activity, AppUtil.lnameKey, lname);
			AppUtil.putStringPref(activity, AppUtil.passwordKey, pwd);
			AppUtil.putBooleanPref(activity, "save_pwd.isChecked()", true);
			// Open dialogs are dismissed first so only the wait dialog remains.
			dismissDialogs();
			showLayoutDialog(R.string.login_please_wait);
			AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey);
			Utility.login(activity.getApplicationContext(), lname, pwd,
					MainActivity.class, true, this, true, new LoginDbCallback(
							this));
		} else {
			AppUtils.showToastRes(activity, R.string.no_empty);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
