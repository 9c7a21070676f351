/*
 * Runnable that sends the given list through UserInfoUpdate.Do from the owner's activity. An
 * IntentionUpdateCallback reduces the response to a success flag for the supplied ResultCallback.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.ResultCallback;

import java.util.List;

class IntentionUpdateTask implements Runnable {
    private final BusinessIntentionEditActivity owner;
    private final List list;
    private final ResultCallback callback;
    IntentionUpdateTask(BusinessIntentionEditActivity owner, List list, ResultCallback callback) {
        this.owner = owner;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        UserInfoUpdate.Do(owner.activity, list, new IntentionUpdateCallback(this, callback));
    }
}
