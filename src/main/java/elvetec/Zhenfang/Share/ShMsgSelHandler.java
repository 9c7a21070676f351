package elvetec.Zhenfang.Share;

import android.os.Handler;
import android.os.Message;

/**
 * Message 12 (a share has ended) closes the wait dialog; every other code is ignored.
 */
class ShMsgSelHandler implements Handler.Callback {
    final ShMsgSelActivity activity;

    ShMsgSelHandler(ShMsgSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                activity.dismissDialogs();
                break;
        }
        return false;
    }
}
