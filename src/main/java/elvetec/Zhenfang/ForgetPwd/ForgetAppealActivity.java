/*
 * Lets a user appeal for a password reset by giving a user name, an email and a region. onCreate
 * creates an empty AppealSiteHolder and posts message 101, so initViews wires the buttons and the
 * region label 50 ms later through AppealMessageHandler. Tapping the region opens
 * DiyuSelectorActivity, and its result fills the holder and the label. Submitting checks the
 * fields, then sends a type 2 reset request to UserResetPasswd with AppealResetCallback.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.Intf.User.UserResetPasswd;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetAppealActivity extends BaseActivity implements
		View.OnClickListener {

	private AppealSiteHolder site;
	private final int handlerMsgId = 101;
	/**
	 * Messages go to AppealMessageHandler, which skips them once the activity is destroyed.
	 */
	Handler handler = new Handler(new AppealMessageHandler(this));

	private boolean submitAppeal() {
		EditText etEditText = (EditText) findViewById(R.id.user_name);
		String name = etEditText.getText().toString();
		etEditText = (EditText) findViewById(R.id.real_email);
		String email = etEditText.getText().toString();

		int infoId = 0;
		// Checks run in order: empty fields, email format, then region. The email error is shown
		// at once with the plain toast, the others with a duration argument of 0.
		if(!AppUtils.isNotEmpty(name) || !AppUtils.isNotEmpty(email)){
			infoId = R.string.no_empty;
		}else if(!AppUtils.isEmail(email)){
			AppUtils.showToastRes(activity, R.string.no_email_style);
			return false;
		}else if(site.cid <= 0){
			infoId = R.string.no_select;
		}
		if(infoId != 0){
			AppUtils.showToastResDuration(activity, infoId, 0);
			return false;
		}

		// Always true at this point, because cid <= 0 has already returned above.
		if(site.cid > 0){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("type", "2" ));
			params.add(new BasicNameValuePair("uname", name ));
			params.add(new BasicNameValuePair("email", email ));
			params.add(new BasicNameValuePair("cid", "" + site.cid ));
			params.add(new BasicNameValuePair("did", "" + site.did ));
			params.add(new BasicNameValuePair("aid", "" + site.aid ));

			UserResetPasswd.Do(activity, params, new AppealResetCallback(
					this));
			return true;
		}
		return false;
	}

	public void initViews() {
		Button button = (Button)findViewById(R.id.left_btn);
		button.setOnClickListener(this);
		button = (Button)findViewById(R.id.right_btn);
		button.setOnClickListener(this);

		// The label joins the names with "·"; e.g. cid 3, did 0, aid 7 gives cName·aName, and with
		// cid 0 it stays "请选择".
		String i = "请选择";
		if(site.cid > 0){
			i = site.cName;
			if(site.did > 0){
				i += "·" + site.dName;
			}
			if(site.aid > 0){
				i += "·" + site.aName;
			}
		}

		TextView site = (TextView)findViewById(R.id.site1);
		if(site != null){
			site.setText(i);
			site.setOnClickListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		// Only result code 10000 is handled, and only for the request code R.id.site1 that onClick
		// passes to startActivityForResult.
		switch (resultCode) {
			case 10000:
				int resultType = requestCode;
				if(resultType == R.id.site1){
					if (site == null) {
						site = new AppealSiteHolder(this);
					}
					// data and its extras must be present whenever this result code arrives.
					site.cid = data.getExtras().getInt("cid");
					site.did = data.getExtras().getInt("did");
					site.aid = data.getExtras().getInt("aid");
					site.cName = data.getExtras().getString("CName");
					site.dName = data.getExtras().getString("DName");
					site.aName = data.getExtras().getString("AName");

					TextView et = (TextView) findViewById(R.id.site1);
					if (et != null) {
						String text = site.cName;
						if (site.did > 0) {
							text += "·" + site.dName;
						}
						if (site.aid > 0) {
							text += "·" + site.aName;
						}
						et.setText(text);
					}

				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_btn:
			submitAppeal();
			break;

		case R.id.site1:
			intent = new Intent(activity, DiyuSelectorActivity.class);
			// A prior choice is passed back to the picker; otherwise it starts from
			// UserState.getLocCid() with -1 for did and aid.
			if (site != null && site.cid > 0) {
				intent.putExtra("cid", site.cid);
				intent.putExtra("did", site.did);
				intent.putExtra("aid", site.aid);
			} else {
				intent.putExtra("cid", UserState.getLocCid());
				intent.putExtra("did", -1);
				intent.putExtra("aid", -1);
			}
			intent.putExtra("no_limit", true);
			startActivityForResult(intent, R.id.site1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_appeal);
		autoLogin = false;

		site = new AppealSiteHolder(this);
		handler.sendEmptyMessageDelayed(handlerMsgId, 50);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pending message 101 so initViews does not run after teardown.
		handler.removeMessages(handlerMsgId);
	}
}
