/*
 * Handler for MainActivity that starts a version check with Utility.CheckVer (second argument
 * false) when the activity's initWhat message arrives. Null and other messages go to the default
 * Handler handling.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

import elvetec.Zhenfang.util.Utility;

class MainVersionHandler extends Handler {
    final MainActivity activity;

    MainVersionHandler(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
	public void handleMessage(Message paramMessage) {
        if ((paramMessage == null)
                || (paramMessage.what != this.activity.initWhat)) {
            super.handleMessage(paramMessage);
            return;
        } else {
            Utility.CheckVer(this.activity, false);
        }
    }
}
