/*
 * Handles the server reply to a complaint. Dialogs are dismissed first whatever the outcome, then
 * a toast reports the status.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserComplaint;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.AppUtils;

class ReportCallback implements VikIntfCallback {
    final UserInfoActivity2 activity;

    ReportCallback(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int total, int step, Object extra) {
    }

    @Override
    public void finish(int stat, Object result, Object extra) {
        activity.dismissDialogs();
        // A nonzero stat shows no toast at all.
        if (stat == 0) {
            UserComplaint userComplaint = (UserComplaint)result;
            if (userComplaint == null || userComplaint.getStatus() == null) {
                AppUtils.showToastRes(activity.activity, R.string.error_info);
            } else if (userComplaint.getStatus().getV() == 0) {
                AppUtils.showToastRes(activity.activity, R.string.report_success);
            } else if (userComplaint.getStatus().getV() != 203) {
                AppUtils.showToastText(activity.activity, userComplaint.getStatus().getS() + "");

            }
        }
    }
}
