/*
 * Handler that plays the media named by the message object on code 104 and ignores other codes.
 * The object must be a String, or the cast fails.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class MainServiceMessageHandler extends Handler {
    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 104:
                MainService.playMedia((String) paramMessage.obj);
                return;
            default:
                break;
        }
    }
}
