/*
 * Handler callback that scrolls the owner's main_layout ScrollView back to the top while keeping
 * its horizontal offset.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import elvetec.Zhenfang.R;

class IntentionScrollResetCallback implements Handler.Callback {
    private final BusinessIntentionEditActivity owner;

    IntentionScrollResetCallback(BusinessIntentionEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ScrollView sv = (ScrollView) owner.findViewById(R.id.main_layout);
        sv.scrollTo(sv.getScrollX(), 0);
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
