/*
 * Any message drops queued messages with what 1372 and reloads data with a null argument;
 * returning false lets the Handler's own handleMessage run too.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class HouseRecommendHandler implements Handler.Callback {
	final HouseRecommendActivity activity;

	HouseRecommendHandler(HouseRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.handler.removeMessages(1372);
		activity.loadData(null);
		return false;
	}
}
