/*
 * Shows the login guide screen; its register and login buttons each post a message code to a
 * LoginGuideHandler after 100 ms, and onDestroy drops pending codes and releases the static
 * activity reference.
 */
package elvetec.Zhenfang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class LoginGuideActivity extends BaseActivity {

	public static Activity currentActivity;

	private final String logTag2 = ".LoginGuideActivity";

	int loginWhat = 100;
	int registerWhat = 101;

	@SuppressLint("HandlerLeak")
	Handler handler = new LoginGuideHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentActivity = LoginGuideActivity.this;
		setContentView(R.layout.activity_loginguide_view);
	}

	public void BtnRegClick(View v) {
		handler.sendEmptyMessageDelayed(registerWhat, 100);
	}

	public void BtnLoginClick(View v) {
		handler.sendEmptyMessageDelayed(loginWhat, 100);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(loginWhat);
		handler.removeMessages(registerWhat);
		// Cleared only while it still points to this instance, so a newer LoginGuideActivity that
		// replaced it keeps its reference.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}
}
