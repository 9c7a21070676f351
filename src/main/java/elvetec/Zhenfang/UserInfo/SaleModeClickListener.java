/*
 * Each click resets relationRetryCount to 0, then requests relation change 0. The second argument
 * is 0 in sell mode and 2 otherwise.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

class SaleModeClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;
    private final boolean sellMode;

    SaleModeClickListener(UserInfoActivity2 activity, boolean sellMode) {
        this.activity = activity;
        this.sellMode = sellMode;
    }

    @Override
    public void onClick(View v) {
        activity.relationRetryCount = 0;
        if (sellMode) {
            UserInfoActivity2.callRequestRelation(activity, 0, 0, true);
        } else {
            UserInfoActivity2.callRequestRelation(activity, 0, 2, true);
        }
    }
}
