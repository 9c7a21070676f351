/*
 * Handler callback that, on any message, drops pending messages with what 1372 and calls
 * ChatActivity.loadMessages; returning false lets the Handler's own handleMessage run too.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class ChatHandlerCallback implements Handler.Callback {
    final ChatActivity activity;

    ChatHandlerCallback(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.loadHandler.removeMessages(1372);
        activity.loadMessages();
        return false;
    }

}
