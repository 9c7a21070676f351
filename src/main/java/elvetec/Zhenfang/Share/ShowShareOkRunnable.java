/*
 * Runs on the activity's handler to show the shareok string resource as a toast after
 * ShareResultListener receives a success.
 */
package elvetec.Zhenfang.Share;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

class ShowShareOkRunnable
    implements Runnable
{

    final ShareResultListener parent;

    ShowShareOkRunnable(ShareResultListener shareresultlistener)
    {
        parent = shareresultlistener;
    }

    public void run()
    {
        AppUtils.showToastRes(parent.activity.activity, R.string.shareok);
    }
}
