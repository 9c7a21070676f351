/*
 * Runnable that uploads the given photo list together with a path through UserPicture.Do from the
 * owner's activity. PicturesUploadCallback then hands the response, or null, to the supplied
 * ResultCallback.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

import java.util.List;

class UploadPicturesTask implements Runnable {
    private final BusinessEstateEditActivity owner;
    private final List photos;
    private final String path;
    private final ResultCallback callback;
    UploadPicturesTask(BusinessEstateEditActivity owner, List photos, String path, ResultCallback callback) {
        this.owner = owner;
        this.photos = photos;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        UserPicture.Do(owner.activity, photos, path,
                new PicturesUploadCallback(this, callback));
    }
}
