/*
 * Receives the appeal reset response from UserResetPasswd.Do. With transport status 0 and server
 * value 0 it shows the reset hint and closes the activity. A nonzero server value shows the
 * server's text, and a missing body or status shows a generic error. A nonzero transport status
 * shows nothing.
 */
package elvetec.Zhenfang.ForgetPwd;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserResetPasswd;
import elvetec.Zhenfang.R;

class AppealResetCallback implements VikIntfCallback {
	final ForgetAppealActivity activity;

	AppealResetCallback(ForgetAppealActivity target) {
		activity = target;
	}

	@Override
	public void doing(int step, int max, Object userParam) {
	}

	@Override
	public void finish(int status, Object obj, Object userParam) {

		if (status == 0) {
			UserResetPasswd intf = (UserResetPasswd) obj;
			if (intf != null && intf.getStatus() != null) {
				if (intf.getStatus().getV() == 0) {
					AppUtils.showToastRes(activity.activity,
							R.string.reset_passwd_hint);
					if(activity.activity != null){
						activity.activity.finish();
					}
				} else {
					AppUtils.showToastText(activity.activity, intf.getStatus()
							.getS() + "");
				}
			} else {
				AppUtils.showToastRes(activity.activity, R.string.error_info);
			}
		}
	}

}
