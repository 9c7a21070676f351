/*
 * Handles the reply to TradeHelpActivity's submission, closing the dialogs first and ignoring
 * progress calls to doing.
 */
package elvetec.Zhenfang.TradeHelp;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserTransactionHelp;
import elvetec.Zhenfang.R;

class TradeHelpSubmitCallback implements VikIntfCallback {

    TradeHelpSubmitCallback(TradeHelpActivity activity) {
        this.activity = activity;
    }

    final TradeHelpActivity activity;

    @Override
    public void doing(int step, int total, Object obj) {
    }

    @Override
    public void finish(int status, Object result, Object exp) {
        this.activity.dismissDialogs();

        // A nonzero transport status, or a reply lacking a status, shows error_info. Code 0 shows
        // the doing_finish string resource rather than inline text and finishes the hosting
        // activity. Code 203 shows nothing, and any other code toasts getS.
        if (status == 0) {
            UserTransactionHelp r = (UserTransactionHelp) result;
            if (r == null || r.getStatus() == null) {
                AppUtils.showToastRes(this.activity.activity, R.string.error_info);
            } else if (r.getStatus().getV() == 0) {
                AppUtils.showToastRes(this.activity.activity, R.string.doing_finish);
                this.activity.activity.finish();
            } else if (r.getStatus().getV() != 203) {
                AppUtils.showToastText(this.activity.activity, ""+ r.getStatus().getS());
            }
        } else {
            AppUtils.showToastRes(this.activity.activity, R.string.error_info);
        }
    }
}
