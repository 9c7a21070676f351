/*
 * Handles the Forget_Passwd response and enables the submit button again first. On server value 0
 * it logs in through Utility.login with the phone and the plain new password, then hands off to
 * LoginFinishCallback. A nonzero value shows the server's text, and a failed transport shows a
 * network error.
 */
package elvetec.Zhenfang.ForgetPwd;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Forget_Passwd;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.util.Utility;

class ResetPasswdCallback implements VikIntfCallback {
	final ForgetActivity3 activity;

	ResetPasswdCallback(ForgetActivity3 target, String phone, String password) {
		activity = target;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void doing(int step, int max, Object userParam) {
	}

	@Override
	public void finish(int status, Object obj, Object userParam) {
		activity.submitButton.setOnClickListener(activity);
		if (status == 0) {
			Forget_Passwd intf = (Forget_Passwd) obj;
			// A status 0 reply with no body or no status shows nothing.
			if (intf != null && intf.getStatus() != null) {

				if (intf.getStatus().getV() == 0) {

					Utility.login(activity.activity
							.getApplicationContext(), phone, password,
							MainActivity.class, true, activity, true,
							new LoginFinishCallback(this, phone, password));

				} else {
					AppUtils.showToastText(activity.activity, intf.getStatus()
							.getS() + "");

				}
			}
		} else {
			AppUtils.showToastText(activity.activity, "网络出现故障 请重试");
		}
	}

	private final String phone;
	private final String password;
}
