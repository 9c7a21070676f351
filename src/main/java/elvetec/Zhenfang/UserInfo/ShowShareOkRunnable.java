/*
 * Shows the shareok string as a toast, using the activity reached through the share listener.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.AppUtils;

class ShowShareOkRunnable implements Runnable {
    final ShareResultListener owner;

    ShowShareOkRunnable(ShareResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.showToastRes(owner.activity.activity, R.string.shareok);
    }
}
