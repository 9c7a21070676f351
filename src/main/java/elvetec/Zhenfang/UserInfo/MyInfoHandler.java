/*
 * Main-thread handler for the info activity. It ignores messages once the activity is flagged
 * destroyed, and its switch has no cases.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;

class MyInfoHandler extends Handler {
	final MyInfoActivity activity;

	MyInfoHandler(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.destroyed)
			return;
		if (msg != null) {
			switch (msg.what) {
			}
		}
	}
}
