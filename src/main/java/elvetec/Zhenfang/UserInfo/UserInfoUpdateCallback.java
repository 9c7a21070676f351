/*
 * Adapts the network callback for a user info update to a ResultCallback that gets a Boolean: true
 * only when the reply has a status whose value is 0.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.ResultCallback;

class UserInfoUpdateCallback implements VikIntfCallback {
  @Override
  public void doing(int curstep, int total, Object extra) { }

  @Override
  public void finish(int retcode, Object data, Object extra) {
    // Code 0 is the finished request. Any other code counts as a failure and also shows a toast.
    if (retcode == 0) {
      UserInfoUpdate userInfoUpdate = (UserInfoUpdate)data;
      // A missing reply or status reports false without a toast.
      if (userInfoUpdate == null ||
          userInfoUpdate.getStatus() == null) {
        if (callback != null)
          callback.onResult(false);
        return;
      }
      // For example a status value of 2 gives false.
      if (callback != null)
        callback.onResult(userInfoUpdate.getStatus().getV() == 0);
    } else {
      callback.onResult(false);
      AppUtils.showToastText((Context)activity.activity, ("添加失败"));
    }
  }

  UserInfoUpdateCallback(MyInfoActivity activity, ResultCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  final MyInfoActivity activity;
  private final ResultCallback callback;
}
