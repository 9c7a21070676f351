/*
 * Handler bound to the intention edit activity. It drops messages once owner.destroyed is set or
 * when the message is null, and every other message reaches only the empty default branch.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;

class IntentionHandler extends Handler {
    private final BusinessIntentionEditActivity owner;
    IntentionHandler(BusinessIntentionEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!owner.destroyed && msg != null) {
            switch (msg.what) {
                default: break;
            }
        }
    }
}
