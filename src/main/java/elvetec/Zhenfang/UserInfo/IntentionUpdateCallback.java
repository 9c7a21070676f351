/*
 * Reduces a user info update response to a boolean for a ResultCallback. The result is true only
 * when err is 0 and the returned status value is 0. It is false for a nonzero status, a missing
 * result or status, or a failed request.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.ResultCallback;

class IntentionUpdateCallback implements VikIntfCallback {
    private final IntentionUpdateTask parent;
    private final ResultCallback callback;

    IntentionUpdateCallback(IntentionUpdateTask parent, ResultCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void doing(int i, int i2, Object o) {

    }

    @Override
    public void finish(int err, Object object, Object o1) {
        if (err == 0) {
            final UserInfoUpdate result = (UserInfoUpdate) object;
            // A missing result or status counts as failure rather than causing an exception.
            if (result != null && result.getStatus() != null) {
                if (null != callback) {
                    callback.onResult((result.getStatus().getV() == 0));
                }
            } else {
                if (null != callback) {
                    callback.onResult(false);
                }
            }
        } else {
            callback.onResult(false);
        }
    }
}
