/*
 * Handles the reply to TradeHelpActivity3's submission. The dialogs close before any toast, and
 * progress calls to doing are ignored.
 */
package elvetec.Zhenfang.TradeHelp;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserTransactionHelp;
import elvetec.Zhenfang.R;

class TradeHelp3SubmitCallback implements VikIntfCallback {

    TradeHelp3SubmitCallback(TradeHelpActivity3 activity) {
        this.activity = activity;
    }

    final TradeHelpActivity3 activity;

    @Override
    public void doing(int step, int total, Object obj) {
    }

    @Override
    public void finish(int status, Object result, Object arg) {
        this.activity.dismissDialogs();
        // A transport failure, or a reply without a status, gives the generic error toast. Code 0
        // shows the 24-hour contact message and finishes the hosting activity. Code 203 stays
        // silent, and other codes toast the server text from getS.
        if (status == 0) {
            UserTransactionHelp r = (UserTransactionHelp) result;
            if (r == null || r.getStatus() == null) {
                AppUtils.showToastRes(this.activity.activity, R.string.error_info);
            } else if (r.getStatus().getV() == 0) {
                AppUtils.showToastText(this.activity.activity, "申请已提交，我们将24小时内与您取得联系");
                this.activity.activity.finish();
            } else if (r.getStatus().getV() != 203) {
                AppUtils.showToastText(this.activity.activity, ""+ r.getStatus().getS());
            }
        } else {
            AppUtils.showToastRes(this.activity.activity, R.string.error_info);
        }
    }
}
