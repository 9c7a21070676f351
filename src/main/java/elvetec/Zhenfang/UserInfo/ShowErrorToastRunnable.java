/*
 * Shows the message of error as a toast on whichever thread runs it; the + "" turns a null message
 * into the word null.
 */
package elvetec.Zhenfang.UserInfo;

import com.a.a.a.l;

import elvetec.Zhenfang.AppUtils;

class ShowErrorToastRunnable implements Runnable {
    final ShareResultListener owner;
    private final l error;

    ShowErrorToastRunnable(ShareResultListener owner, l error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        AppUtils.showToastText(owner.activity.activity, error.getMessage() + "");
    }
}
