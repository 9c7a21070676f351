/*
 * Handles the reply to a role-switch request from ChangeRoleActivity. The progress dialog is
 * closed on every outcome. Status 0 updates the daily count, shows a finishing toast and closes
 * the screen; other statuses except 203 show the server text; a null result or status shows the
 * generic error.
 */
package elvetec.Zhenfang.Setting;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserSwitchRole;
import elvetec.Zhenfang.R;

class SwitchRoleCallback implements VikIntfCallback {
    final ChangeRoleActivity activity;

    SwitchRoleCallback(ChangeRoleActivity paramChangeRoleActivity) {
        this.activity = paramChangeRoleActivity;
    }

    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    public void finish(int ret, Object value, Object tag) {
        this.activity.dismissDialogs();
        if (ret == 0) {
            UserSwitchRole result = (UserSwitchRole) value;
            // A nonzero ret skips every branch below, so only the dialog closes.
            if ((result == null) || (result.getStatus() == null))
                AppUtils.showToastRes(this.activity.activity, R.string.error_info);
            else if (result.getStatus().getV() == 0) {
                AppUtil.updateDailyCount(this.activity.activity);
                AppUtils.showToastRes(this.activity.activity, R.string.please_wait_doing_finish);
                this.activity.activity.finish();
            } else if (result.getStatus().getV() != 203)
                AppUtils.showToastText(this.activity.activity, result.getStatus().getS() + "");
        }
    }
}
