/*
 * Handles the server reply to deleting one visitor record of Who_Visited_Me_Activity. It hides the
 * progress layout and stores the reply in visitData. A status value of 0 shows a success toast and
 * removes the row at position from the adapter. Any other status shows the server's message, and a
 * non-zero errcode only hides progress.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

class WhoVisitedDeleteCallback implements VikIntfCallback {
    final Who_Visited_Me_Activity activity;
    private final int position;

    WhoVisitedDeleteCallback(Who_Visited_Me_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // VikIntfCallback
    public void doing(int errcode, int totalTasks, Object result) {
    }

    @Override // VikIntfCallback
    public void finish(int errcode, Object result, Object obj) {
        this.activity.progressLayout.setVisibility(View.GONE);
        if (errcode == 0) {
            this.activity.visitData = (Who_Visit_Interface) result;
            if (this.activity.visitData != null && this.activity.visitData.getStatus() != null) {
                if (this.activity.visitData.getStatus().getV() == 0) {
                    AppUtils.showToastText(this.activity.activity, "删除成功...");
                    // position is already an adapter index: the confirm listener passes the
                    // clicked list row minus 1, matching the lookups in the click listeners.
                    this.activity.adapter.removeItem(this.position);
                } else {
                    AppUtils.showToastText(this.activity.activity, this.activity.visitData.getStatus().getS());
                }
            }
        }
    }
}
