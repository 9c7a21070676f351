/*
 * Reduces a picture status response to a boolean for a ResultCallback. The result is true only
 * when err is 0 and the returned status value is 0. It is false for another status value, a
 * missing result or status, or a failed request.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

class PictureStatusCallback implements VikIntfCallback {
    private final BusinessEstateEditActivity owner;
    private final ResultCallback callback;
    PictureStatusCallback(BusinessEstateEditActivity owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void doing(int i, int i2, Object o) {

    }

    @Override
    public void finish(int err, Object object, Object o1) {
        if (err == 0) {
            final UserPicture result = (UserPicture) object;
            // A response lacking a result or a status is reported as failure instead of raising an
            // exception.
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
