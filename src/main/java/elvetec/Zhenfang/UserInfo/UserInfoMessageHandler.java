/*
 * Message callback for the activity: what 12 dismisses dialogs, 13 sends a dial record with the
 * user id as a string, and any other value is ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;

class UserInfoMessageHandler implements Handler.Callback {
    final UserInfoActivity2 activity;

    UserInfoMessageHandler(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                activity.dismissDialogs();
                break;
            case 13:
                UserInfoActivity2.callSendDialRecord(activity, activity.userId + "");
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
