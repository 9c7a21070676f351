/*
 * Handles the reply to a password-change request from ChangePwdActivity: the progress dialog is
 * closed first, then status 0 shows a success toast and closes the screen, while other statuses
 * show the server's status text.
 */
package elvetec.Zhenfang.Setting;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserChgPasswd;
import elvetec.Zhenfang.R;

class ChangePwdCallback implements VikIntfCallback {
	final ChangePwdActivity activity;

	ChangePwdCallback(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	public void doing(int p1, int p2, Object param) {
	}

	public void finish(int ret, Object value, Object tag) {
		// Runs before any check so the dialog closes on every outcome, including a nonzero ret,
		// which shows no toast at all.
		activity.dismissDialogs();

		if (ret == 0) {
			UserChgPasswd result = (UserChgPasswd) value;
			if (result != null && result.getStatus() != null) {
				if (result.getStatus().getV() == 0) {
					AppUtils.showToastRes(activity.activity, R.string.change_pwd_ok);
					activity.activity.finish();
				} else if (result.getStatus().getV() != 203) {
					AppUtils.showToastText(activity.activity,
							result.getStatus().getS() + "");
				}
			} else {
				AppUtils.showToastRes(activity.activity, R.string.error_info);
			}
		}
	}
}
