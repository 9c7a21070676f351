/*
 * Handles the server reply to an unbind request of the given binding type. It closes the dialogs
 * first. A status value of 0 counts as success: it confirms, removes the matching binding from the
 * cached user info, saves and refreshes the bind display. Any other outcome shows a failure toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;

class UnbindResultCallback implements VikIntfCallback {
	private final int type;

	final MyInfoActivity activity;
	UnbindResultCallback(MyInfoActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void doing(int ret, int state, Object result) {
		// 不需要任何操作
	}

	@Override
	public void finish(int ret, Object result, Object extra) {
		activity.dismissDialogs();
		if (ret==0) {
			UserBinding binding = (UserBinding)result;
			if (binding!=null && binding.getStatus()!=null) {
				if (binding.getStatus().getV()==0) {
					AppUtils.showToastText(activity.activity, "解除绑定成功");
					switch (type) {
					// Type 0 also clears the saved email check and broadcasts the success action.
					case 0:
						WeiboAuthPrefs.saveEmailCheck(activity.activity, "", false);
						Intent intent = new Intent("解除绑定成功");
						activity.sendBroadcast(intent);
						break;
					}

					if (activity.userInfo!=null) {
						// Only the first binding of this type is removed. The loop breaks right
						// after the removal, so the shifted indexes are never read.
						for(int i=0; i<activity.userInfo.getSondatas().size(); i++) {
							if (activity.userInfo.getSondatas().get(i).getType()==type) {
								activity.userInfo.getSondatas().remove(i);
								break;
							}
						}
						activity.userInfo.save();
					}
					activity.showBindStatus();
					return;
				}
			}
		}
		// Reached on a non-zero ret, a missing binding or status, or a non-zero status value. For
		// type 0 the failure action is broadcast too.
		AppUtils.showToastText(activity.activity, "解除绑定失败，网络不稳定");
		switch (type) {
		case 0:
			Intent intent = new Intent("解除绑定失败");
			activity.sendBroadcast(intent);
			break;
		}
	}
}
