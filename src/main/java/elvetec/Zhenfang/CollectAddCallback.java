/*
 * Handles the reply to an add-to-favorites request for a WebViewActivity. On return code 0 with a
 * status present, status value 0 shows a success toast and switches the collect button to the
 * collected icon. Any other status value shows the status text; all other replies change nothing.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

class CollectAddCallback implements VikIntfCallback {

    final WebViewActivity activity;

    CollectAddCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(int retcode, Object data, Object arg) {
        if(retcode == 0) {
            Who_Visit_Interface follow = (Who_Visit_Interface)data;
            if(follow!=null && follow.getStatus()!=null) {
                if(follow.getStatus().getV() == 0) {
                    AppUtils.showToastText(activity.activity, "收藏成功");
                    activity.collectButton.setImageResource(R.drawable.collect_1);
                }
                else
                    AppUtils.showToastText(activity.activity, follow.getStatus().getS());
            }
        }
    }

    @Override
    public void doing(int retcode, int progress, Object later) {

    }
}
