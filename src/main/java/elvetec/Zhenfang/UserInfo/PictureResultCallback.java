/*
 * Adapts the network callback for a picture request to a ResultCallback: it ignores progress and
 * forwards the reply object, or null when the reply or its status is missing or the code is
 * nonzero.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

class PictureResultCallback implements VikIntfCallback {
    @Override
    public void doing(int curstep, int total, Object extra) {
    }

    @Override
    public void finish(int retcode, Object data, Object extra) {
        // Only retcode 0 carries a reply. Any other retcode is reported as null.
        if (retcode == 0) {
            UserPicture userPicture = (UserPicture) data;
            // A reply without a status is treated like no reply, so the receiver only gets
            // pictures whose status it can read.
            if(userPicture == null || userPicture.getStatus() == null) {
                if(callback != null)
                    callback.onResult(null);
                return;
            }
            if (callback != null)
                callback.onResult(userPicture);
        } else {
            callback.onResult(null);
        }
    }

    PictureResultCallback(MyInfoActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    final MyInfoActivity activity;
    private final ResultCallback callback;
}
