/*
 * Ends a who-visited request for UserInfoActivity2. It hides progressLayout whatever the outcome.
 * On success it shows the server's status text as a toast only when the status value is neither 0
 * nor 203, so those two values finish silently.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

class WhoVisitCallback implements VikIntfCallback {

    final UserInfoActivity2 activity;
    WhoVisitCallback(UserInfoActivity2 owner){
        this.activity = owner;
    }

    @Override
    public void doing(int step, int totalStep, Object extraObject) {

    }

    @Override
    public void finish(int retcode, Object returnObject, Object extraObject) {
        // progressLayout is used without a null check, so it has to be set before any request can
        // finish.
        activity.progressLayout.setVisibility(View.GONE);
        if (retcode == 0) {
            Who_Visit_Interface obj = (Who_Visit_Interface) returnObject;
            if (obj != null && obj.getStatus() != null
                    && obj.getStatus().getV() != 0
                    && obj.getStatus().getV() != 203) {
                AppUtils.showToastText(activity.activity, obj
                        .getStatus().getS());
            }
        }
    }
}
