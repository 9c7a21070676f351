/*
 * Handles the server reply after a new avatar or background picture is uploaded for
 * MyInfoActivity3. On success it shows the returned thumbnail in the matching view and then
 * fetches the user info again, which PictureReloadCallback writes back to the activity. On failure
 * it shows the server's message or a network error toast.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.cache.UserInfoCache;

class UserPictureCallback implements VikIntfCallback {
    final MyInfoActivity3 activity;
    
    UserPictureCallback(final MyInfoActivity3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int n, final Object o, final Object o2) {
        // The spinner is hidden first, so it goes away for every outcome.
        this.activity.progressLayout.setVisibility(View.GONE);
        if (n == 0) {
            final UserPicture userPicture = (UserPicture)o;
            if (userPicture != null && userPicture.getStatus() != null) {
                if (userPicture.getStatus().getV() == 0) {
                    // Type 2 updates the background view; any other type updates the avatar. A
                    // null or empty thumbnail URL leaves the view unchanged.
                    if (userPicture.getType() == 2) {
                        if (userPicture.getImgthumb() != null && !userPicture.getImgthumb().equals("") && this.activity.backgroundImage != null) {
                            this.activity.loadRemoteImage(userPicture.getImgthumb(), this.activity.backgroundImage);
                        }
                    }
                    else if (userPicture.getImgthumb() != null && !userPicture.getImgthumb().equals("") && this.activity.avatarImage != null) {
                        this.activity.loadRemoteImage(userPicture.getImgthumb(), this.activity.avatarImage);
                    }
                    // Refetching keeps the cached user info in step with the new picture, even
                    // when no view was updated.
                    UserInfoCache.fetch(this.activity.houseId, new PictureReloadCallback(this));
                }
                else if (userPicture.getStatus().getV() != 203) {
                    AppUtils.showToastText((Context)this.activity.activity, ("" + userPicture.getStatus().getS()));
                }
            }
        }
        else {
            AppUtils.showToastText((Context)this.activity.activity, "网络出现故障");
        }
    }
}
