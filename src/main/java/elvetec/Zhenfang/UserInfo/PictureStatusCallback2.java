/*
 * Adapts the network callback for a picture request to a ResultCallback that gets a Boolean: true
 * only when the reply has a status whose value is 0, false in all other cases.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

class PictureStatusCallback2 implements VikIntfCallback {
    @Override
    public void doing(int curstep, int total, Object extra) {
    }

    @Override
    public void finish(int retcode, Object data, Object extra) {
        // Only retcode 0 carries a reply. Any other retcode is reported as false.
        if (retcode == 0) {
            UserPicture userPicture = (UserPicture) data;
            if(userPicture == null || userPicture.getStatus() == null) {
                if(callback != null)
                    callback.onResult(false);
                return;
            }
            // For example a status value of 0 gives true, and any other value, such as 1, gives
            // false.
            if (callback != null)
                callback.onResult(userPicture.getStatus().getV() == 0);
        } else {
            callback.onResult(false);
        }
    }

    PictureStatusCallback2(MyInfoActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    final MyInfoActivity activity;
    private final ResultCallback callback;
}
