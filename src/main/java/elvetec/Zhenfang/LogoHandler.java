/*
 * Handler callback for LogoActivity: any message makes it open the next screen. Returning false
 * lets the Handler's own handleMessage run as well.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class LogoHandler implements Handler.Callback {
    final LogoActivity activity;

    LogoHandler(LogoActivity paramLogoActivity) {
        this.activity = paramLogoActivity;
    }

    @Override
	public boolean handleMessage(Message paramMessage) {
        this.activity.openNextScreen();
        return false;
    }
}
