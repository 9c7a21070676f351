/*
 * Scrolls messageList to its last item after clearing pending 14313123 messages on refreshHandler.
 * Returning false lets the Handler's own handleMessage run too.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class ScrollToBottomCallback implements Handler.Callback {

	private final ChattingActivity activity;
	
	ScrollToBottomCallback(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public boolean handleMessage(Message message) {
		activity.refreshHandler.removeMessages(14313123);

        if (activity.messageList.getAdapter() != null && activity.messageList.getAdapter().getCount() > 0) {
            // With 15 items this selects index 14; an empty or missing adapter skips the scroll.
            activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
        }

        return false;
    }
}
