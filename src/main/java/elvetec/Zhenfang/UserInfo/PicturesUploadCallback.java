/*
 * Forwards a picture upload response to a ResultCallback as an object rather than a boolean. When
 * err is 0 and a status is present, the UserPicture itself is passed on; otherwise null is passed.
 * The status value is not inspected here, so a response with any status reaches the callback.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

class PicturesUploadCallback implements VikIntfCallback {
    private final UploadPicturesTask parent;
    private final ResultCallback callback;
    PicturesUploadCallback(UploadPicturesTask parent, ResultCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void doing(int i, int i2, Object o) {

    }

    @Override
    public void finish(int err, Object object, Object o1) {
        if (err == 0) {
            final UserPicture result = (UserPicture) object;
            if (result != null && result.getStatus() != null) {
                if (null != callback) {
                    callback.onResult(result);
                }
            } else {
                if (null != callback) {
                    callback.onResult(null);
                }
            }
        } else {
            callback.onResult(null);
        }
    }
}
