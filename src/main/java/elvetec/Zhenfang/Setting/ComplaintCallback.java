/*
 * Handles the server reply to a report sent from a blacklist row. It first dismisses the busy
 * dialog, then on status 0 shows a success toast when the reply's status value is 0 and the
 * server's message for other values. A missing reply or status shows a generic error toast.
 */
package elvetec.Zhenfang.Setting;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserComplaint;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Logger;

/**
 * Callback for the report complaint operation
 */
class ComplaintCallback implements VikIntfCallback {

	final ComplaintItemClickListener parent;
	
	ComplaintCallback(ComplaintItemClickListener parent) {

		this.parent = parent;
	}

	@Override
	public void doing(int status, int value, Object tag) {

	}

	@Override
	public void finish(int status, Object rendering, Object tag) {
		parent.activity.dismissDialogs();
		if (status == 0) {
			UserComplaint userInfo = (UserComplaint) rendering;
			if (userInfo != null && userInfo.getStatus() != null) {
				if (userInfo.getStatus().getV() == 0) {
					Logger.logInfo("abc", "BlackListActivity:===" + userInfo.getStatus().getS());
					AppUtils.showToastRes(parent.activity.activity, R.string.report_success);
				} else if (userInfo.getStatus().getV() != 203) {
					AppUtils.showToastText(parent.activity.activity,
							userInfo.getStatus().getS() + "");
				}

			} else {
				AppUtils.showToastRes(parent.activity.activity, R.string.error_info);
			}

		}
	}
}
