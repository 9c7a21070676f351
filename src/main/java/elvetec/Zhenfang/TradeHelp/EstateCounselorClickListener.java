/*
 * Click handler that passes a fixed message string, captured at construction, to the activity's
 * callPhone each time its view is tapped.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;

class EstateCounselorClickListener implements View.OnClickListener {

    EstateCounselorClickListener(EstateCounselorActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    final EstateCounselorActivity activity;
    private final String message;

    @Override
    public void onClick(View view) {
        activity.callPhone(message);

    }
}
