/*
 * Handler that reads each message's code and otherwise ignores the message.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler {
    @Override
    public void handleMessage(Message paramMessage) {
        int i = paramMessage.what;
    }
}
