/*
 * Handler callback for SameDistrictActivitiy that handles no message itself. Returning false lets
 * the Handler's own handleMessage run for every message.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class SameDistrictHandlerCallback implements Handler.Callback {
	final SameDistrictActivitiy activity;

	SameDistrictHandlerCallback(SameDistrictActivitiy sameDistrictActivitiy) {
		activity = sameDistrictActivitiy;
	}

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}
}
