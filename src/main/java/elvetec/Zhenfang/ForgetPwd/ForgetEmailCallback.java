/*
 * Handles the reply to the reset-password request started from ForgetEmailActivity. Progress calls
 * are ignored. finish always dismisses the activity's dialogs before it checks anything, so the
 * dialog also closes when the request fails.
 */
package elvetec.Zhenfang.ForgetPwd;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserResetPasswd;
import elvetec.Zhenfang.R;

class ForgetEmailCallback implements VikIntfCallback {
    final ForgetEmailActivity  activity;

    ForgetEmailCallback(ForgetEmailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void doing(int total, int sended, Object object) {
    }

    @Override
    public void finish(int retcode, Object object, Object real_object) {
        activity.dismissDialogs();
        if(retcode != 0){
            return;
        }
        UserResetPasswd userResetPasswd = (UserResetPasswd) object;
        if (userResetPasswd == null ||  userResetPasswd.getStatus()==null) {
            AppUtils.showToastRes(activity.activity, R.string.error_info);
            return;
        }
        // A status value of 0 is success: it shows the sent-email toast and closes the screen. Any
        // other value shows the status text, and the string concatenation turns a null text into
        // "null".
        if (userResetPasswd.getStatus().getV() == 0) {
            AppUtils.showToastRes(activity.activity, R.string.has_send_email);
            activity.activity.finish();
        } else {
            AppUtils.showToastText(activity.activity, "" + userResetPasswd.getStatus().getS());
        }
    }

}
