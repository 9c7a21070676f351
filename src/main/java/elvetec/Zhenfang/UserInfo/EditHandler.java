/*
 * Message handler for the edit activity that drops every message once the activity is marked
 * destroyed or the message is null.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;

/**
 * 房源编辑消息处理
 *
 */
class EditHandler extends Handler {
	final BusinessEstateEditActivity activity;

	EditHandler(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		if (activity.destroyed || paramMessage == null)
			return;
		int what = paramMessage.what;
	} // handleMessage
}
