/*
 * Handles the reply to an email bind or unbind request from ShareSelViewActivity. finish closes
 * the activity's dialogs and reads the UserBinding status. On success it stores or clears the
 * email in WeiboAuthPrefs and refreshes the email view; otherwise it shows a toast whose text
 * depends on isBind. doing does nothing.
 */
package elvetec.Zhenfang.Share;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;

class BindingResultCallback implements VikIntfCallback {
	final ShareSelViewActivity activity;
	private final boolean isBind;
	private final String value;
	
	BindingResultCallback(ShareSelViewActivity activity, boolean isBind, String value) {
		this.activity = activity;
		this.isBind = isBind;
		this.value = value;
	}
	
	public void doing(int iIntfId, int iResultStatus, Object oTag) {
		
	}

	public void finish(int iIntfId, Object oResult, Object oTag) {
		// Dialogs are dismissed first, so they close on every outcome, including each failure
		// path.
		activity.dismissDialogs();
		// Any interface id other than 0 skips parsing and goes straight to the network-failure
		// toast at the end.
		if (iIntfId == 0) {
			UserBinding ub = (UserBinding) oResult;
			// A null result or missing status gives an unknown-error message for bind and a plain
			// failure for unbind.
			if (ub == null || ub.getStatus() == null) {
				if (isBind)
					AppUtils.showToastText(activity.activity, "申请绑定失败，未知错误");
				else
					AppUtils.showToastText(activity.activity, "解除绑定失败");
				return;
			}
			// Status 0 is the only success path; status 221 gets its own bind message, and any
			// other status falls through to the final toast.
			if (ub.getStatus().getV() == 0) {
				// A bind saves the requested address with its check flag false; an unbind stores
				// the empty string instead.
				if (isBind) {
					WeiboAuthPrefs.saveEmailCheck(activity.activity, value, false);
					AppUtils.showToastText(activity.activity, "申请绑定请求已发送");
					activity.updateEmailView(true);
				} else {
					WeiboAuthPrefs.saveEmailCheck(activity.activity, "", false);
					AppUtils.showToastText(activity.activity, "解除绑定成功");
					activity.updateEmailView(true);
				}
				return;
			} else if (ub.getStatus().getV() == 221) {
				if (isBind)
					AppUtils.showToastText(activity.activity, "邮箱已经被使用");
				else
					AppUtils.showToastText(activity.activity, "解除绑定失败");
				return;
			}
		}
		if (isBind)
			AppUtils.showToastText(activity.activity, "申请绑定失败，网络不稳定");
		else
			AppUtils.showToastText(activity.activity, "解除绑定失败");
	}
}
