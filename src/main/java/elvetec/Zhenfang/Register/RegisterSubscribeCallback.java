/*
 * Handles the reply of the user subscribe request. On server status 0 it saves the new uid, login
 * name and password to preferences, replaces the dialog with a login wait dialog, and starts a
 * login that leads to MainActivity. Every other outcome ends with the dialogs dismissed.
 */
package elvetec.Zhenfang.Register;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserSubscribe;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.util.Utility;

class RegisterSubscribeCallback implements VikIntfCallback {
    final RegisterActivity activity;

    RegisterSubscribeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int progress, int max, Object data) {
    }

    @Override
    public void finish(int status, Object result, Object extra) {
        if (status == 0) {
            UserSubscribe subscribe = (UserSubscribe) result;
            // A missing reply or missing status shows a generic error toast.
            if (subscribe == null || subscribe.getStatus() == null) {
                AppUtils.showToastRes(activity.activity, R.string.error_info);
            } else if (subscribe.getStatus().getV() == 0) {
                AppUtil.putIntPref(activity.activity, AppUtil.uidKey, subscribe.getUid());
                AppUtil.putStringPref(activity.activity, AppUtil.lnameKey, subscribe.getLname());
                AppUtil.putStringPref(activity.activity, AppUtil.passwordKey, activity.passwd);
                activity.dismissDialogs();
                activity.showLayoutDialog(R.string.login_please_wait);
                Utility.login(activity.activity.getApplicationContext(), subscribe.getLname(),
                        activity.passwd, MainActivity.class, true, activity, true,
                        new RegisterLoginCallback(this));
                // Returning here keeps the wait dialog open; RegisterLoginCallback dismisses it
                // when the login reports back.
                return;
            } else if (subscribe.getStatus().getV() != 203) {
                AppUtils.showToastText(activity.activity, "" + subscribe.getStatus().getS());
            }
        }
        // Reached on every path except success, including a non-zero transport status.
        activity.dismissDialogs();
    }
}
