/*
 * Receives the finished avatar download for type 2 profiles from showProfileInfo and shows that
 * image in avatarView at avatarSize.
 */
package elvetec.Zhenfang.Share;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ProfileImageCallback implements VikIntfCallback {
    final ShareViewActivity activity;

    ProfileImageCallback(ShareViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress reports are ignored, so the view changes only once the download has finished.
     */
    @Override
    public void doing(int progress, int type, Object response) {
    }

    @Override
    public void finish(int result, Object url, Object response) {
        activity.imageLoader.display(String.valueOf(url),
                this.activity.avatarSize, this.activity.avatarSize, true,
                (ImageView) response);
    }
}
