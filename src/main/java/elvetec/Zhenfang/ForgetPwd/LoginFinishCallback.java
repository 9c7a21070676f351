/*
 * Runs once the login after a successful reset finishes. It stores the phone and the new plain
 * password in preferences, broadcasts ACT_FINISH_MAIN through the app context, shows a success
 * toast and closes ForgetActivity3.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.content.Intent;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.ResultCallback;

class LoginFinishCallback implements ResultCallback {
	final ResetPasswdCallback callback;

	LoginFinishCallback(ResetPasswdCallback callback, String phone,
			String password) {
		this.callback = callback;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onResult(Object result) {

		// callback.activity is ForgetActivity3, and its activity field is the context used for
		// preferences and toasts.
		AppUtil.putStringPref(callback.activity.activity, AppUtil.lnameKey,
				phone);
		AppUtil.putStringPref(callback.activity.activity,
				AppUtil.passwordKey, password);

		Intent intent;
		intent = new Intent();
		intent.setAction("elvetec.Zhenfang.BC.ACT_FINISH_MAIN");
		MainService.getAppContext().sendBroadcast(intent);

		AppUtils.showToastText(callback.activity.activity, "修改成功");
		callback.activity.finish();
	}

	private final String phone;
	private final String password;
}
