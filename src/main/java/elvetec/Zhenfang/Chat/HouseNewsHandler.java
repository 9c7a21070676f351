/*
 * Any message drops queued messages with what 1372 and reloads news; returning false lets the
 * Handler's own handleMessage run too.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class HouseNewsHandler implements Handler.Callback {
	final HouseNewsActivity activity;

	HouseNewsHandler(HouseNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.refreshHandler.removeMessages(1372);
		activity.loadNews();
		return false;
	}
}
