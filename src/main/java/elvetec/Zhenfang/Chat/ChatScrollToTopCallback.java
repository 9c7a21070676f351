/*
 * Cancels pending refreshHandler messages with what 1475676 and jumps the list to its first row,
 * but only when the adapter has at least one item.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class ChatScrollToTopCallback implements Handler.Callback {
    final ChatActivity activity;

    ChatScrollToTopCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.refreshHandler.removeMessages(1475676);
        if (activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() > 0) {
            activity.listView.setSelection(0);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
