/*
 * Handles delayed messages for ForgetAppealActivity: message 101, posted from its onCreate, calls
 * initViews unless the activity is already marked destroyed.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.os.Handler;
import android.os.Message;

class AppealMessageHandler implements Handler.Callback {
	final ForgetAppealActivity activity;

	AppealMessageHandler(ForgetAppealActivity target) {
        activity = target;
	}

	@Override
	public boolean handleMessage(Message msg) {


		if(!activity.destroyed){
			switch (msg.what) {
				case 101:
					activity.initViews();
					break;
			}
		}

		return false;
	}
}
