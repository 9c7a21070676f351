/*
 * Requests a password reset by email. The right button checks the field, shows a progress dialog
 * and sends a type 1 request to UserResetPasswd, and ForgetEmailCallback receives the response.
 * The left button closes the activity.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.User.UserResetPasswd;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetEmailActivity extends BaseActivity implements
		View.OnClickListener {

	private String email;

	private boolean submitEmail() {
		EditText editText = (EditText) findViewById(R.id.email_edit);
		email = editText.getText().toString();

		// An empty field is reported before a bad format, so each failure shows one toast and
		// sends no request.
		int infoId = 0;
		if (!AppUtils.isNotEmpty(email)) {
			infoId = R.string.no_empty;
		} else if (!AppUtils.isEmail(email)) {
			infoId = R.string.no_email_style;
		}
		if (infoId != 0) {
			AppUtils.showToastResDuration(activity, infoId, 0);
			return false;
		}

		// The dialog is shown only after the checks pass, just before the request.
		showLayoutDialog(R.string.is_doing);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The email path sends type "1", while the appeal screen sends "2" to the same interface.
		params.add(new BasicNameValuePair("type", "1" ));
		params.add(new BasicNameValuePair("email", email ));

		UserResetPasswd.Do(activity, params, new ForgetEmailCallback(this));
		return true;
	}

	public void initViews() {
		Button button = (Button)findViewById(R.id.left_btn);
		button.setOnClickListener(this);
		button = (Button)findViewById(R.id.right_btn);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_btn:
			submitEmail();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_email);
		autoLogin = false;

		initViews();
	}
}
