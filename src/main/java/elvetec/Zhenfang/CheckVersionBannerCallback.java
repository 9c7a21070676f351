/*
 * Handles a version-check response for the profile screen. A valid response (status value 0, with
 * data) records the check time under AppUtil.lastCheckVerKey. If the server's version code is
 * above the installed one, it also makes MyInfoActivity3.noticeView visible.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.CheckVersion;
import elvetec.Zhenfang.util.Utility;

class CheckVersionBannerCallback implements VikIntfCallback {
    private final Context context;

    CheckVersionBannerCallback(Context paramContext) {
        this.context = paramContext;
    }

    @Override
    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    @Override
    public void finish(int paramInt, Object paramObject1, Object paramObject2) {
        if (paramInt == 0) {
            CheckVersion localCheckVersion = (CheckVersion) paramObject1;
            // The checks run in order, so a missing status or missing data ends the callback
            // before the timestamp is written.
            if ((localCheckVersion != null)
                    && (localCheckVersion.getStatus() != null)
                    && (localCheckVersion.getStatus().getV() == 0)
                    && (localCheckVersion.getData() != null)) {
                AppUtil.putLongPref(this.context, AppUtil.lastCheckVerKey,
                        System.currentTimeMillis());
                // noticeView is a static field and is checked for null before use. For example,
                // server code 12 against installed 11 shows the view, while 11 against 11 does
                // not.
                if ((localCheckVersion.getData().getCode() > Utility
                        .getVerCode(this.context))
                        && (MyInfoActivity3.noticeView != null)) {
                    MyInfoActivity3.noticeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
