/*
 * Handles messages on the registration screen's handler. Only message 24335 acts: it moves to the
 * next page and sets up page two.
 */
package elvetec.Zhenfang.Register;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import elvetec.Zhenfang.R;

class RegisterMessageCallback implements Handler.Callback {
    final RegisterActivity activity;

    RegisterMessageCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Messages that arrive once destroyed2 is set are ignored.
        if (!activity.destroyed2) {
            // Pending copies of 24335 are removed first, so a burst of queued requests turns the
            // page only once.
            activity.handler.removeMessages(24335);
            switch (message.what) {
                case 24335:
                    activity.nextPage();
                    activity.leftButton.setText(activity.getText(R.string.register_pre));
                    activity.rightButton.setText(activity.getText(R.string.register_finish));
                    activity.updatePageIndicator(2);
                    // The page is rebuilt only when the role has changed since it was last built.
                    // The flipper's current view is cleared, then role 0 shows the buy page and
                    // any other role shows the sell page.
                    if (activity.lastIndex != activity.role) {
                        ((ViewGroup) activity.flipper.getCurrentView()).removeAllViews();
                        if (activity.role == 0) {
                            activity.showBuyPage();
                        } else {
                            activity.showSellPage();
                        }
                        activity.lastIndex = activity.role;
                    }
                    // Returning false lets the Handler's own handleMessage also see the message.
                    return false;
            }
        }
        return false;
    }
}
