/*
 * Handles the reply to a collect toggle request. On success it stores the response on the
 * activity. A status value of 0 shows a cancel toast and switches the icon to collect_2; any other
 * value shows the server's status text.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.AppUtils;

class CollectCallback2 implements VikIntfCallback {
    final UserInfoActivity2 activity;

    CollectCallback2(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int total, int step, Object extra) {
    }

    @Override
    public void finish(int stat, Object response, Object extra) {
        // A nonzero stat changes nothing and keeps the earlier visitInterface.
        if (stat == 0) {
            // The cast is unchecked, so a response of any other type throws ClassCastException.
            activity.visitInterface = (Who_Visit_Interface)response;
            if (activity.visitInterface != null && activity.visitInterface.getStatus() != null) {
                if (activity.visitInterface.getStatus().getV() == 0) {
                    AppUtils.showToastText(activity.activity, "取消收藏");
                    activity.collectIcon.setImageResource(R.drawable.collect_2);
                } else {
                    AppUtils.showToastText(activity.activity, activity.visitInterface.getStatus().getS());
                }
            }
        }
    }
}
