/*
 * Handler callback for UserInfoActivity2 that handles no message and returns false, which leaves
 * each message to the Handler's own handleMessage.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;

class UserInfoHandlerCallback implements Handler.Callback{

    final UserInfoActivity2 activity;

    UserInfoHandlerCallback(UserInfoActivity2 owner){
        this.activity = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }
}
