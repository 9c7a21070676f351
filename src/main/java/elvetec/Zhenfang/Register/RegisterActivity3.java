/*
 * Registration entry screen that collects an 11-character phone number and sends it through
 * check_mobPhone.Do, showing a progress view while CheckMobPhoneCallback awaits the answer. It
 * also opens the user agreement in WebViewActivity and hides the soft keyboard when the
 * R.id.onClick view is tapped.
 */
package elvetec.Zhenfang.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.Intf.User.check_mobPhone;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.WebViewActivity;
import elvetec.Zhenfang.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity3 extends BaseActivity implements View.OnClickListener {
	TextView submitButton;
	/**
	 * 手机号码的输入框
	 */
	EditText phoneEdit;
	private TextView agreementView;
	View progressView;
	private View hideKeyboardView;
	private ImageView titleIcon;
	int retryCount = 0;
	private final int requestCode = 226;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register3);
		/**
		 * 初始化用户协议
		 */
		agreementView = (TextView) findViewById(R.id.text_xieyi);
		agreementView.setText(Html.fromHtml("<u> <font color='#00C05C'>"
				+ "用户协议" + "</font></u>"));
		agreementView.setOnClickListener(this);
		/**
		 * 初始化返回图标
		 */
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		/**
		 * 提交手机号码的按钮
		 */
		submitButton = (TextView) findViewById(R.id.selladd);
		submitButton.setOnClickListener(this);
		/**
		 * 填写手机号码的输入框
		 */
		phoneEdit = (EditText) findViewById(R.id.search_edit);
		phoneEdit.setOnClickListener(this);
		progressView = findViewById(R.id.progress_lay);
		hideKeyboardView = findViewById(R.id.onClick);
		hideKeyboardView.setOnClickListener(this);
		Handler h = new Handler();
		// Posted 100 ms later, so FocusInputRunnable runs only after onCreate has returned.
		h.postDelayed(new FocusInputRunnable(this), 100);
	}
	/**
	 * 校验手机号码
	 */
	void checkMobile(final String input) {
		List<NameValuePair> nv = new ArrayList<NameValuePair>();
		nv.add(new BasicNameValuePair("mobPhone", input));
		// Sends two fields: mobPhone with the raw input, and _from fixed at 1.
		nv.add(new BasicNameValuePair("_from", ""
				+ "1"));
		progressView.setVisibility(View.VISIBLE);
		check_mobPhone.Do(activity, nv, new CheckMobPhoneCallback(this, input));
	}

	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.text_xieyi:
			i = new Intent(activity, WebViewActivity.class);
			i.putExtra("title", "用户协议");
			i.putExtra("NoShare", true);
			// The agreement URL is built from whichever host IntfHost currently reports plus
			// wap_agreement.html, with sharing turned off via NoShare.
			i.putExtra("url", IntfHost.getAvailableHostUrl()+ "wap_agreement.html");
			startActivity(i);
			break;
		case R.id.selladd:
			String pPhone = phoneEdit.getText().toString();
			if (pPhone == null) {
				AppUtils.showToastText(activity, "请填写手机号码");
				return;
			}
			if (pPhone.equals("")) {
				AppUtils.showToastText(activity, "请填写手机号码");
				return;
			}
			// Only the length is checked, so any 11 characters pass. A 10-digit entry gets the
			// correct-number toast instead.
			if (pPhone.length() != 11) {
				AppUtils.showToastText(activity, "请填写正确的手机号码");
				return;
			}
			// retryCount restarts at 0 for every new submission.
			retryCount = 0;
			// The submit listener is removed before checking, so further taps do nothing until
			// something sets it again.
			submitButton.setOnClickListener(null);
			checkMobile(pPhone);
			break;
		case R.id.onClick:
			InputMethodManager iMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			iMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
	}
}
