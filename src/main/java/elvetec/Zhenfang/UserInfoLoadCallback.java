/*
 * Handles the reply to MyInfoActivity3's user info load. On success it reads the cached user info
 * from file and fills the name, background and avatar views. If a background or avatar URL is
 * missing, a bundled default image is shown instead. On failure it schedules loadHouseDetail again
 * through RetryUserInfoRunnable.
 */
package elvetec.Zhenfang;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserInfoCache;

class UserInfoLoadCallback implements VikIntfCallback {
    final MyInfoActivity3 activity;
    
    UserInfoLoadCallback(final MyInfoActivity3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int n, final Object o, final Object o2) {
        if (n == 0) {
            // The data comes from the file cache for the current cid; the callback arguments are
            // not read.
            this.activity.userInfo.loadFromFile(UserInfoCache.getListPath(UserState.getCidSetting()));
            if (this.activity.nameText != null && this.activity.userInfo != null && this.activity.userInfo.getDetail() != null) {
                // The name is set only when both the text view and the detail exist.
                this.activity.nameText.setText(this.activity.userInfo.getDetail().getUname());
            }
            // A null URL falls back to a bundled image, but an empty URL still goes to
            // loadRemoteImage.
            if (this.activity.userInfo != null && this.activity.userInfo.getDetail() != null && this.activity.userInfo.getDetail().getBgimg() != null) {
                this.activity.loadRemoteImage(this.activity.userInfo.getDetail().getBgimg(), this.activity.backgroundImage);
            }
            else {
                this.activity.backgroundImage.setImageResource(R.drawable.default_back);
            }
            if (this.activity.userInfo != null && this.activity.userInfo.getDetail() != null && this.activity.userInfo.getDetail().getImgthumb() != null) {
                this.activity.loadRemoteImage(this.activity.userInfo.getDetail().getImgthumb(), this.activity.avatarImage);
            }
            else {
                this.activity.avatarImage.setImageResource(R.drawable.icon_0001_6);
            }
        }
        else {
            // retry the load after a delay while the failure count stays below 4
            MyInfoActivity3.userInfoRetryCount += 1;
            // userInfoRetryCount is static and is not reset here. Starting from 0, this allows three
            // retries 4 s apart, shared by every instance of the screen.
            if (MyInfoActivity3.userInfoRetryCount < 4) {
                new Handler().postDelayed(new RetryUserInfoRunnable(this), 4000L);
            }
        }
    }
}
