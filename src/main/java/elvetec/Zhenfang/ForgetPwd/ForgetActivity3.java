/*
 * Resets a password by phone: the user asks for an SMS code, then submits phone, code and new
 * password. Asking for a code starts CountdownRunnable on the shared handler and calls
 * smsinterface through SmsCodeCallback, which may retry or end the countdown early. Submitting
 * disables the submit button and calls Forget_Passwd through ResetPasswdCallback, which enables it
 * again and on success logs in through LoginFinishCallback. Back and the title icon both go to
 * LoginActivity.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.User.Forget_Passwd;
import elvetec.Zhenfang.Intf.User.smsinterface;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetActivity3 extends BaseActivity implements View.OnClickListener {
	private EditText passwordEdit;
	private ImageView backImageView;
	EditText phoneEdit;
	private EditText codeEdit;
	TextView codeButton;
	Button submitButton;
	private View onClickView;
	/**
	 * Seconds left on the code button. CountdownRunnable decrements it and resets it to 60, and
	 * SmsCodeCallback sets it to 0 to end the wait.
	 */
	int countdown = 60;
	/**
	 * Counts failed SMS requests; SmsCodeCallback stops retrying once it reaches 4.
	 */
	int retryCount = 0;
	Handler handler = new Handler();
	/**
	 * Built once and reused so removeCallbacks can find the pending tick.
	 */
	Runnable timerTask = new CountdownRunnable(this);

	// 供重试发送验证码时调用
	static void requestSmsCode(ForgetActivity3 target, String phone) {
		target.sendSmsCode(phone);
	}

	private void sendSmsCode(String phone) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobPhone", phone));
		params.add( new BasicNameValuePair("_from", "2"));
		// The phone is kept by the callback so it can pass it to RetrySmsRunnable on a failed
		// transport.
		smsinterface.Do(activity, params, new SmsCodeCallback(this,
				phone));
	}


	// 提交修改密码
	private void submitReset(String phone, String code,
			String passwds) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobphone", phone));
		// The password is sent through AppUtil.encrypt, while the plain text goes to
		// ResetPasswdCallback for the later login.
		params.add(new BasicNameValuePair("passwd", AppUtil
				.encrypt(passwds)));
		params.add(new BasicNameValuePair("veriCode", code));

		AppUtils.showToastText(activity, "正在提交修改中");
		// Clearing the listener blocks a second submit until ResetPasswdCallback restores it.
		submitButton.setOnClickListener(null);
		Forget_Passwd.Do(activity, params, new ResetPasswdCallback(
				this, phone, passwds));

	}

	@Override
	public void onClick(View v) {
		String phone = null;
		switch (v.getId()) {
		case R.id.title_icon:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.onClick:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;

		case R.id.chongxin:
			phone = phoneEdit.getText().toString();
			if (phone == null) {
				AppUtils.showToastText(activity, "请填写手机号码");
				return;

			} else if (phone.equals("")) {
				AppUtils.showToastText(activity, "请填写手机号码");
				return;
			} else if (phone.length() != 11) {
				AppUtils.showToastText(activity, "请填写正确的手机号码");
				return;
			}
			// Removing any pending tick first keeps a single tick chain, which continues from the
			// current countdown value.
			handler.removeCallbacks(timerTask);
			handler.post(timerTask);
			sendSmsCode(phoneEdit.getText().toString());
			break;

		case R.id.right_btn:
			phone = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			String passwds = passwordEdit.getText().toString();
			if (code == null || code.equals("") || passwds == null
					|| passwds.equals("") || phone == null || phone.equals("")) {
				AppUtils.showToastText(activity, "请填写完整");
				return;

			}
			submitReset(phone, code, passwds);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget3);

		codeButton = (TextView) findViewById(R.id.chongxin);
		codeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeEdit = (EditText) findViewById(R.id.viek);
		passwordEdit = (EditText) findViewById(R.id.passwd);
		backImageView = (ImageView) findViewById(R.id.title_icon);
		backImageView.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.right_btn);
		submitButton.setOnClickListener(this);

		onClickView = findViewById(R.id.onClick);
		onClickView.setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		phoneEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		// Shows the keyboard on the phone field after a short delay, once the views above are
		// bound.
		new Handler().postDelayed(new ShowKeyboardRunnable(this),100);
	}


	@Override
	protected void onDestroy() {
		// Stops the countdown so no tick touches the button after the activity is gone.
		handler.removeCallbacks(timerTask);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back opens LoginActivity and finishes this one, and the key event still goes on to
			// the superclass.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
