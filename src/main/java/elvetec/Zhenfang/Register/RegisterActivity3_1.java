/*
 * Second registration screen: shows the phone number passed in, counts down the resend button, and
 * submits the name, code and password. On start it verifies the server code through smsinterface2
 * unless the getCode extra is false. Resend goes through smsinterface and submission through
 * user_subscribe, each with its own callback class. Those callbacks share countdownSeconds and
 * sendRetryCount with this activity, and they set countdownSeconds to 0 to stop the countdown.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.User.smsinterface;
import elvetec.Zhenfang.Intf.User.smsinterface2;
import elvetec.Zhenfang.Intf.User.user_subscribe;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity3_1 extends BaseActivity implements View.OnClickListener {
	ImageView titleIcon;
	TextView resendButton, determineButton,verifyCodeEdit, userNameEdit,phoneText,passwordEdit;
	String phone, verifyCode,userName, password;
	private String serverVerifyCode;
	private boolean needGetCode;
	/**
	 * Seconds left before resend is allowed. CountdownRunnable decrements before it displays, so
	 * the first tick shows 59.
	 */
	int countdownSeconds=60;
	/**
	 * Only incremented, never reset. SendSmsCallback and VerifySmsCallback both use it, so
	 * together they allow one retry for the life of this screen.
	 */
	int sendRetryCount=0;
	Handler handler = new Handler();
	/**
	 * Created as a field initialiser, before onCreate, so the handler and the runnable exist
	 * before any click.
	 */
	Runnable countdownRunnable= new CountdownRunnable(this) ;
			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register3_1);
		resendButton = (TextView) findViewById(R.id.chongxin);// 重新获取
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		phone = getIntent().getStringExtra("phone");
		serverVerifyCode = getIntent().getStringExtra("VerifyCode");
		
		phoneText = (TextView) findViewById(R.id.phone);
		if(phone != null && !phone.equals("")){
			phoneText.setText(phone);
		}
		verifyCodeEdit = (TextView) findViewById(R.id.search_edit);
		userNameEdit = (TextView) findViewById(R.id.yonghuming);
		passwordEdit = (TextView) findViewById(R.id.mima);
		determineButton = (TextView)findViewById(R.id.text_determine);
		determineButton.setOnClickListener(this);
		
		// Removing before posting keeps exactly one countdown loop running.
		handler.removeCallbacks(countdownRunnable);
		handler.post(countdownRunnable);
		
		needGetCode=getIntent().getBooleanExtra("getCode", true);
		// Verification runs only when a non-empty code arrived and getCode was not set to false by
		// a 226 status.
		if(serverVerifyCode!=null && !serverVerifyCode.equals("") && needGetCode)
		{
			verifySmsCode(serverVerifyCode, phone);			
		}
	}
	
	void verifySmsCode(String serverVerifyCode, String phone) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobPhone", phone));
		params.add(new BasicNameValuePair("verifyCode",  serverVerifyCode));	
		smsinterface2.Do(activity, params, new VerifySmsCallback(this,serverVerifyCode, phone));
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.title_icon:
			intent = new Intent(this, RegisterActivity3.class);
			startActivity(intent);
			finish();
			break;
		case R.id.text_determine:
			userName = userNameEdit.getText().toString();
			verifyCode = verifyCodeEdit.getText().toString();
			password=passwordEdit.getText().toString();
			if( userName == null || verifyCode == null|| password==null
					|| phone == null || phone.equals("") ||password.equals("")
					|| verifyCode.equals("") || userName.equals("")){
				AppUtils.showToastText(activity,"请填写正确再提交");
				return;
			}else{
				// Reject nicknames containing any of the special characters
				for(int i=0;i<userName.length();i++)
					for(int j=0;j<"[/\\:*?<>|\"\n\t ]".length();j++){
						// Compares each character of the name with each character of the bracketed
						// set, which includes the brackets themselves, backslash, quote, newline,
						// tab and space. Any match stops the submit with a toast. For example, "ab
						// c" fails on its space.
						if(userName.substring(i,i+1).equals("[/\\:*?<>|\"\n\t ]".subSequence(j,j+1))){
							AppUtil.showToast(activity, "用户昵称不能有特殊字符");
							return;
						}
					}
				submitRegistration(phone, verifyCode, userName,password);
			}
			break;
		case R.id.chongxin:
			// Resend resets the count to 60 and restarts the loop before sending, so the button
			// stays unclickable while the request runs.
			countdownSeconds=60;
			handler.removeCallbacks(countdownRunnable);
			handler.post(countdownRunnable);	
			sendSmsCode(phone);	
			break;
		default:
			break;
		}
	}
	
	private void submitRegistration(String phone, String verifyCode, String userName,String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobphone", phone));
		// Only the AppUtil.encrypt form of the password is sent. The plain password goes to
		// SubscribeCallback for the login after registration.
		params.add(new BasicNameValuePair("passwd",AppUtil.encrypt(password)));
		params.add(new BasicNameValuePair("uname", userName));
		params.add(new BasicNameValuePair("veriCode", verifyCode));
		
		user_subscribe.Do(activity, params,new SubscribeCallback(this,phone,password));
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks, so the runnable does not touch this screen's views after destroy.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		// Back explicitly returns to RegisterActivity3, then still passes the key event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(this, RegisterActivity3.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}	

	void sendSmsCode(String phone) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobPhone", phone));
		smsinterface.Do(activity, params,new SendSmsCallback(this,phone));
	}
}
