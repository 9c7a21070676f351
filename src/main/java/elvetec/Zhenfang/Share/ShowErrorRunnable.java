/*
 * Runs on the activity's handler to toast the message of the com.a.a.a.l error. Appending to ""
 * makes a null message appear as "null" instead of throwing.
 */
package elvetec.Zhenfang.Share;

import elvetec.Zhenfang.AppUtils;

class ShowErrorRunnable
    implements Runnable
{

    final ShareResultListener parent;
    private final com.a.a.a.l result;

    ShowErrorRunnable(ShareResultListener shareresultlistener, com.a.a.a.l l)
    {
        parent = shareresultlistener;
        result = l;
    }

    public void run()
    {
        AppUtils.showToastText(parent.activity.activity, (new StringBuilder()).append("").append(result.getMessage()).toString());
    }
}
