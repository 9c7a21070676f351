/*
 * Both a overloads post a toast runnable to dialHandler: one shows the message of e, the other
 * shows shareok. Each then sends message 12, which UserInfoMessageHandler maps to dismissDialogs.
 */
package elvetec.Zhenfang.UserInfo;

import com.a.a.a.b.h;
import com.a.a.a.l;

class ShareResultListener implements h {
    final UserInfoActivity2 activity;

    ShareResultListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(l e) {
        // 错误回调
        activity.dialHandler.post(new ShowErrorToastRunnable(this, e));
        activity.dialHandler.sendEmptyMessage(12);
    }

    @Override
    public void a(String response) {
        activity.dialHandler.post(new ShowShareOkRunnable(this));
        activity.dialHandler.sendEmptyMessage(12);
    }
}
