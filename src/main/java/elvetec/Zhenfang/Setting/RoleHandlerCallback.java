/*
 * Message callback for ChangeRoleActivity's handler that handles no message. The switch has only a
 * default branch, so handleMessage returns false whether or not the activity is destroyed, and
 * Handler then falls through to its own handleMessage.
 */
package elvetec.Zhenfang.Setting;

import android.os.Handler;
import android.os.Message;

class RoleHandlerCallback implements Handler.Callback {
    final ChangeRoleActivity activity;

    RoleHandlerCallback(ChangeRoleActivity paramChangeRoleActivity) {
        this.activity = paramChangeRoleActivity;
    }

    public boolean handleMessage(Message message) {
        boolean bool2;
        if (this.activity.destroyed) {
            bool2 = false;
        } else {
            switch (message.what) {
                default:
                    bool2 = false;
            }
        }

        return bool2;
    }
}
