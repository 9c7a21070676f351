/*
 * Handler callback that dismisses WebViewActivity's dialogs on message 12. It returns false for
 * every message, so the Handler handles each one too.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class WebViewMessageCallback implements Handler.Callback {
	final WebViewActivity activity;

	WebViewMessageCallback(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 12:
			activity.dismissDialogs();
		}
		return false;
	}
}
