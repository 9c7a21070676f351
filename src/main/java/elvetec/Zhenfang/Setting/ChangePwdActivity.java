/*
 * Lets the user change their password: submitPasswordChange reads three fields, checks that none
 * is empty and that the two new entries match, then sends the login id and the encrypted old and
 * new passwords through UserChgPasswd with ChangePwdCallback. A failed check shows a short toast
 * instead. The other buttons close the screen or switch to the forgotten-password screen.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.ForgetPwd.ForgetActivity;
import elvetec.Zhenfang.Intf.User.UserChgPasswd;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView titleIcon;

	private void submitPasswordChange() {// 修改密码的密码接口
		EditText oldPwdEt = (EditText) findViewById(R.id.old_pwd);
		EditText newPwd1Et = (EditText) findViewById(R.id.new_pwd1);
		EditText newPwd2Et = (EditText) findViewById(R.id.new_pwd2);
		String oldPwd = oldPwdEt.getText().toString();
		String newPwd1 = newPwd1Et.getText().toString();
		String newPwd2 = newPwd2Et.getText().toString();
		// Starts as the empty-field message and is replaced only when all three fields are filled
		// but the new entries differ, so one toast call covers both failures.
		int toastResId = R.string.no_empty;
		if (AppUtils.isNotEmpty(oldPwd) && AppUtils.isNotEmpty(newPwd1)
				&& AppUtils.isNotEmpty(newPwd2)) {
			if (newPwd1.equals(newPwd2)) {
				showLayoutDialog(R.string.is_doing);
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("lgid", ""
						+ AppUtil.getIntPrefOrNone(activity,
								AppUtil.loginIdKey)));
				nvps.add(new BasicNameValuePair("upasswd", ""
						+ AppUtil.encrypt(oldPwd)));
				// Only the first new entry is sent; the second serves only for the match check.
				nvps.add(new BasicNameValuePair("npasswd", ""
						+ AppUtil.encrypt(newPwd1)));

				UserChgPasswd.Do(activity, nvps, new ChangePwdCallback(this));

				// Returning here skips the toast below once the request has been sent.
				return;
			} else {
				toastResId = R.string.no_same_pwd;// 两次新密码输入不一致
			}
		}
		AppUtils.showToastResDuration(activity, toastResId,
				Toast.LENGTH_SHORT);
	}

	public void initViews() {
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
		TextView findPwd = (TextView) findViewById(R.id.find_pwd);
		// Wraps the label text from the layout in underline and colour markup so it reads as a
		// link; any markup already in that text is parsed too.
		findPwd.setText(Html.fromHtml("<u> <font color='#0E6FE3'> "
				+ findPwd.getText() + "</font></u>"));
		findPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.right_btn:
			submitPasswordChange();
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.find_pwd:
			// This screen is finished after starting the recovery screen, so going back does not
			// return here.
			startActivity(new Intent(getApplicationContext(), ForgetActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_change_pwd);

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		initViews();
	}
}
