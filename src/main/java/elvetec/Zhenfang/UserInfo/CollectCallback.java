/*
 * Handles the reply to a collect request made from UserInfoActivity2. When the return code is 0
 * and a status is present, a status value of 0 shows a 收藏成功 toast and switches collectIcon to the
 * collect_1 drawable, and any other value shows the server's status text instead.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;

class CollectCallback implements VikIntfCallback {

    final UserInfoActivity2 activity;
    CollectCallback(UserInfoActivity2 owner){
        this.activity = owner;
    }

    @Override
    public void doing(int step, int totalStep, Object extraObject) {

    }

    @Override
    public void finish(int retcode, Object returnObject, Object extraObject) {

        // A non-zero return code or a null reply is ignored without a message, so the icon keeps
        // its previous image.
        if (retcode == 0) {
            Who_Visit_Interface obj = (Who_Visit_Interface) returnObject;
            if (obj != null && obj.getStatus() != null) {

                if (obj.getStatus().getV() == 0) {

                    AppUtils.showToastText(activity.activity, "收藏成功");
                    activity.collectIcon
                            .setImageResource(R.drawable.collect_1);
                } else {

                    AppUtils.showToastText(activity.activity, obj
                            .getStatus().getS());
                }
            }
        }
    }
}
