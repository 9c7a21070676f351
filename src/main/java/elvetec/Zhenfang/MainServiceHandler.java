/*
 * Handler that runs MainService work on the handler's thread according to message code: 100 starts
 * the inquire loop and 101 checks the poll timer. Other codes are ignored.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class MainServiceHandler extends Handler {
    final MainService service;

    MainServiceHandler(MainService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 100:
                this.service.startInquireLoop();
                return;
            case 101:
                this.service.checkPollTimer();
                return;
            default:
                break;
        }

    }
}
