/*
 * On any message, drops pending what-1001 messages from asyncHandler and then has the activity
 * reload its data.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	private final ChattingActivity activity;
	
	RefreshHandler(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message message) {
		activity.asyncHandler.removeMessages(1001);

        activity.reloadData();
    }
}
