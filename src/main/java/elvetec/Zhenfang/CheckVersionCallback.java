/*
 * Version-check handling for MainActivity. A valid response stores the check time, and when the
 * server reports a higher version code it asks the activity to scheduleInit.
 */
package elvetec.Zhenfang;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.CheckVersion;
import elvetec.Zhenfang.util.Utility;

class CheckVersionCallback implements VikIntfCallback {
    final MainActivity activity;
    private final Context context;

    CheckVersionCallback(MainActivity paramMainActivity, Context paramContext) {
        this.activity = paramMainActivity;
        this.context = paramContext;
    }

    @Override
    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    @Override
    public void finish(int paramInt, Object paramObject1, Object paramObject2) {
        if (paramInt == 0) {
            CheckVersion localCheckVersion = (CheckVersion) paramObject1;
            if ((localCheckVersion != null)
                    && (localCheckVersion.getStatus() != null)
                    && (localCheckVersion.getStatus().getV() == 0)
                    && (localCheckVersion.getData() != null)) {
                // The timestamp is written for every valid response, newer or not, so it marks the
                // last successful check rather than the last update found.
                AppUtil.putLongPref(this.context, AppUtil.lastCheckVerKey,
                        System.currentTimeMillis());
                // The test is strictly greater: 5 against 4 schedules init, while 5 against 5 does
                // not.
                if (localCheckVersion.getData().getCode() > Utility
                        .getVerCode(this.context)) {
                    this.activity.scheduleInit();
                }
            }
        }
    }
}
