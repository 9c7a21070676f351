/*
 * Runs after UserPictureCallback has started a user info fetch: on success it reloads the
 * activity's user info from the file cache, and on failure it shows a network error toast.
 */
package elvetec.Zhenfang;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserInfoCache;

class PictureReloadCallback implements VikIntfCallback {
    final UserPictureCallback owner;
    
    PictureReloadCallback(final UserPictureCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int n, final Object o, final Object o2) {
        if (n == 0) {
            // The new picture URLs reach userInfo only through this file read; the views were
            // already set by UserPictureCallback.
            this.owner.activity.userInfo.loadFromFile(UserInfoCache.getListPath(UserState.getCidSetting()));
        }
        else {
            AppUtils.showToastText((Context)this.owner.activity.activity, "网络出现故障");
        }
    }
}
