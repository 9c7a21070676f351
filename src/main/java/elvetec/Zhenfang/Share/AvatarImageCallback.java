/*
 * Receives the finished avatar download for type 3 profiles and shows the image from that URL in
 * the given ImageView, sized avatarSize by avatarSize.
 */
package elvetec.Zhenfang.Share;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class AvatarImageCallback implements VikIntfCallback {
    final ShareViewActivity activity;

    AvatarImageCallback(ShareViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int progress, int type, Object response) {
    }

    @Override
    public void finish(int result, Object url, Object response) {
        // The cast needs response to be an ImageView, such as the avatarView that showProfile
        // hands to ImageLoader2.loadImage.
        activity.imageLoader.display(String.valueOf(url), activity.avatarSize, activity.avatarSize, true,
                (ImageView) response);
    }
}
