/*
 * Handler callback that calls autoLogin on StartActivity for every message. It then returns false,
 * so the Handler's own handling runs as well.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class StartActivityMessageCallback implements Handler.Callback {
	final StartActivity activity;

	StartActivityMessageCallback(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		activity.autoLogin();
		return false;
	}
}
