/*
 * Posts a message to the activity's initHandler on click, with arg1 set to 1 and arg2 set to
 * minRowId cast to int.
 */
package elvetec.Zhenfang.Chat;

import android.os.Message;
import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final ChattingActivity activity;

    ChatSendClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Message m = Message.obtain();
        m.arg1 = 1;
        m.arg2 = (int) activity.minRowId;
        activity.initHandler.sendMessage(m);
    }
}
