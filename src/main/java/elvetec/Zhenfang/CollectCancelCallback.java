/*
 * Handles the reply to a remove-from-favorites request and stores it in the activity's favoriteApi
 * field, the same field that CollectStatusCallback fills. On status value 0 it shows a cancelled
 * toast and restores the uncollected icon; otherwise it shows the status text. A nonzero return
 * code or a missing status leaves the UI unchanged.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

class CollectCancelCallback implements VikIntfCallback {

    final WebViewActivity activity;

    CollectCancelCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(int retcode, Object data, Object arg) {
        if(retcode == 0) {
            activity.favoriteApi = (Who_Visit_Interface)data;
            if(activity.favoriteApi!=null && activity.favoriteApi.getStatus()!=null) {
                if(activity.favoriteApi.getStatus().getV() == 0) {
                    AppUtils.showToastText(activity.activity, "取消收藏");
                    activity.collectButton.setImageResource(R.drawable.collect_2);
                }
                else
                    AppUtils.showToastText(activity.activity, activity.favoriteApi.getStatus().getS());
            }
        }
    }

    @Override
    public void doing(int retcode, int progress, Object later) {

    }
}
