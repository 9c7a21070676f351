/*
 * Screen for binding an email address (type 0) or showing a phone-binding title (type 1), chosen
 * by the "type" extra. updateEmailView switches between the bound-email view and the entry form
 * based on WeiboAuthPrefs. bindEmail checks the form, packs the address into a JSON ShareItem2 and
 * sends it through UserBinding.Do with a BindingResultCallback. Unbinding is requested by
 * broadcast, and the outcome arrives at UnbindResultReceiver, which is registered in onCreate and
 * removed in onDestroy.
 */
package elvetec.Zhenfang.Share;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShareSelViewActivity extends BaseActivity
		implements View.OnClickListener {

	private View hasEmailView;
	private View noEmailView;
	private View changeEmailCheck;

	private int type;

	private UnbindResultReceiver unbindReceiver;

	/**
	 * update true forces the entry form even when an email is bound, which is what
	 * send_change_email_check asks for. Needs hasEmailView and noEmailView from initEmailViews and
	 * changeEmailCheck from onCreate.
	 */
	void updateEmailView(boolean update) {
		View v = findViewById(R.id.un_binding);
		if (WeiboAuthPrefs.isEmailBound(activity) && !update) {
			hasEmailView.setVisibility(View.VISIBLE);
			noEmailView.setVisibility(View.GONE);
			TextView bindedEmail = (TextView) findViewById(R.id.share_email);
			TextView emailTv = (TextView) findViewById(R.id.share_email_tv);
			bindedEmail.setText(WeiboAuthPrefs.getSavedEmail(activity));
			// A verified email hides the change-check button; an unverified one shows it next to
			// the pending label.
			if (WeiboAuthPrefs.hasCheckedEmail(activity)) {
				emailTv.setText("已验证邮箱");
				changeEmailCheck.setVisibility(View.INVISIBLE);
			} else {
				emailTv.setText("待验证邮箱");
				changeEmailCheck.setVisibility(View.VISIBLE);
			}
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(this);
		} else {
			changeEmailCheck.setVisibility(View.INVISIBLE);
			hasEmailView.setVisibility(View.GONE);
			noEmailView.setVisibility(View.VISIBLE);
			findViewById(R.id.send_email_check)
					.setOnClickListener(this);
			v.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Every call in this class passes true. With false, all form checks are skipped and type "2"
	 * is sent with whatever the email field holds.
	 */
	private void bindEmail(boolean semailmode) {
		showLayoutDialog(R.string.is_doing);
		AppUtils.hideKeyboard(activity);
		String eml = ((EditText) findViewById(R.id.email_edit)).getText().toString();
		String pwd = ((EditText) findViewById(R.id.passwd_edit)).getText().toString();

		// Each early exit dismisses the dialog opened above, because no request is sent that would
		// close it.
		if (semailmode && (!AppUtils.isNotEmpty(eml) || !AppUtils.isNotEmpty(pwd))) {
			dismissDialogs();
			AppUtils.showToastRes(activity, R.string.no_empty);
		} else {
			if (semailmode) {
				if (!AppUtils.isEmail(eml)) {
					dismissDialogs();
					AppUtils.showToastRes(activity, R.string.no_email_style);
					return;
				}
				// The typed password must equal the value stored under AppUtil.passwordKey; the
				// email format is checked before it.
				if (!pwd.equals(AppUtil.getStringPref(activity, AppUtil.passwordKey))) {
					dismissDialogs();
					AppUtils.showToastRes(activity, R.string.error_pwd);
					return;
				}
			}

			// Only the email goes into params, as Gson JSON of a ShareItem2 with type 0 and
			// selected false; the password is not sent.
			ShareItem2 shareItem2 = new ShareItem2();
			shareItem2.type = 0;
			shareItem2.content = eml;
			shareItem2.selected = false;

			Gson gsons = new Gson();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// lgid is read from preferences through AppUtil.getIntPrefOrNone and sent as text.
			params.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(),
					AppUtil.loginIdKey) + ""));
			params.add(new BasicNameValuePair("btype", "0"));// email
			// semailmode true maps to type "1", and false maps to "2".
			params.add(new BasicNameValuePair("type", semailmode ? "1" : "2"));
			params.add(new BasicNameValuePair("title", ""));
			params.add(new BasicNameValuePair("params", gsons.toJson(shareItem2)));
			UserBinding.Do(activity, params, new BindingResultCallback(this, semailmode, eml));
		}
	}

	public void initEmailViews() {
		hasEmailView = findViewById(R.id.has_email);
		noEmailView = findViewById(R.id.no_email);
		updateEmailView(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.un_binding:
			// This only requests unbinding; the result comes back as one of the two actions
			// registered in onCreate.
			sendBroadcast(new Intent("Email解除绑定申请"));
			break;
		case R.id.send_email_check:
			bindEmail(true);
			break;
		case R.id.send_change_email_check:
			updateEmailView(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_share_view);
		// Assigned before initEmailViews runs, because updateEmailView sets its visibility.
		changeEmailCheck = findViewById(R.id.send_change_email_check);
		changeEmailCheck.setOnClickListener(this);
		// Defaults to -1. Only 0 builds the email views, 1 sets only the title, and any other
		// value leaves the title unchanged.
		type = getIntent().getIntExtra("type", -1);
		TextView title = (TextView) findViewById(R.id.title);
		switch (type) {
		case 0:
			title.setText("绑定邮箱");
			initEmailViews();
			break;
		case 1:
			title.setText("绑定手机");
			break;
		}

		unbindReceiver = new UnbindResultReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("解除绑定成功");
		filter2.addAction("解除绑定失败");
		// Registered once per onCreate and paired with unregisterReceiver in onDestroy;
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		registerReceiver(unbindReceiver, filter2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unbindReceiver);
	}

}
