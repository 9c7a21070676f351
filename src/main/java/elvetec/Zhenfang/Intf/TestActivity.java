/*
 * Manual test screen for the interface calls. Each Test method builds a parameter list, starts one
 * request and writes the progress, then the final retcode and result object, into the testinfo
 * text view. Only TestBaseInfo is reached, through TestOnClick; the other Test methods are not
 * called from this class. onCreate stores the application context in a static field and looks up
 * textInfo, which every callback writes to.
 */
package elvetec.Zhenfang.Intf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import elvetec.Crypto.Crypto;
import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.Msg.MsgInquire;
import elvetec.Zhenfang.Intf.User.CheckLname;
import elvetec.Zhenfang.Intf.User.UserLogin;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TestActivity extends Activity {

	/**
	 * Set in onCreate; it stays null until the first instance is created.
	 */
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	TextView textInfo;

	protected void TestBaseInfo(View v) {
		List<NameValuePair> param_list = new ArrayList<NameValuePair>();
		BaseInfo.Do(this, param_list, new VikIntfCallback() {

			@Override
			public void doing(int all, int sended, Object ext) {
				// Shows the sent count over the total, as the request reports them while it sends.
				textInfo.setText("Sending..." + String.valueOf(sended) + "/"
						+ String.valueOf(all));
			}

			@Override
			public void finish(int retcode, Object obj, Object ext) {
				// Class.cast returns null for a null obj, so a request with no result prints
				// object=null. An object of another type would throw ClassCastException.
				BaseInfo object = BaseInfo.class.cast(obj);
				textInfo.setText("Sending...END, retcode=" + retcode
						+ ",object="
						+ (object != null ? object.toString() : "null"));
			}
		});
	}

	protected void TestCheckLname(View v) {
		List<NameValuePair> param_list = new ArrayList<NameValuePair>();
		param_list.add(new BasicNameValuePair("lname", "sampleuser"));
		CheckLname.Do(this, param_list, new VikIntfCallback() {

			@Override
			public void doing(int all, int sended, Object ext) {
				textInfo.setText("Sending..." + String.valueOf(sended) + "/"
						+ String.valueOf(all));
			}

			@Override
			public void finish(int retcode, Object obj, Object ext) {
				CheckLname object = CheckLname.class.cast(obj);
				textInfo.setText("Sending...END, retcode=" + retcode
						+ ",object="
						+ (object != null ? object.toString() : "null"));
			}
		});
	}

	protected void TestMsgInquire(View v) {
		List<NameValuePair> param_list = new ArrayList<NameValuePair>();
		param_list.add(new BasicNameValuePair("lgid", "1014"));
		MsgInquire.DoLoop(this, param_list, new VikIntfCallback() {

			@Override
			public void doing(int all, int sended, Object ext) {
				textInfo.setText("Sending..." + String.valueOf(sended) + "/"
						+ String.valueOf(all));
			}

			@Override
			public void finish(int retcode, Object obj, Object ext) {
				MsgInquire object = MsgInquire.class.cast(obj);
				textInfo.setText("Sending...END, retcode=" + retcode
						+ ",object="
						+ (object != null ? object.toString() : "null"));
			}
		});
	}

	public void TestOnClick(View v) {
		TestBaseInfo(v);
	}

	protected void TestUserLogin(View v) {
		List<NameValuePair> param_list = new ArrayList<NameValuePair>();
		param_list.add(new BasicNameValuePair("lname", "13800000000"));
		// The password goes through Crypto.StrReversibleEncrypt before it is placed in the request
		// parameters.
		param_list.add(new BasicNameValuePair("passwd", Crypto
				.StrReversibleEncrypt("PASSWORD_PLACEHOLDER")));
		UserLogin.Do(this, param_list, new VikIntfCallback() {

			@Override
			public void doing(int all, int sended, Object ext) {
				textInfo.setText("Sending..." + String.valueOf(sended) + "/"
						+ String.valueOf(all));
			}

			@Override
			public void finish(int retcode, Object obj, Object ext) {
				UserLogin object = UserLogin.class.cast(obj);
				textInfo.setText("Sending...END, retcode=" + retcode
						+ ",object="
						+ (object != null ? object.toString() : "null"));
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testintf);

		// The application context is kept in the static field, not the activity, so the field does
		// not hold this activity after it is destroyed.
		TestActivity.appContext = getApplicationContext();
		// Must be set before any Test method runs, because all the callbacks call setText on it.
		textInfo = (TextView) findViewById(R.id.testinfo);
	}
}
