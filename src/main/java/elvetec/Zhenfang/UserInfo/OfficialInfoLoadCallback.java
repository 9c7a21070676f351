/*
 * Handles the end of an OfficialInfoActivity load. It hides the progress bar whatever the outcome.
 * On success it reads user info from UserInfoCache with the arguments false, 1000 and null, and
 * calls refreshPhotos only when that info and its detail are both present.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.cache.UserInfoCache;

class OfficialInfoLoadCallback implements VikIntfCallback {

    final OfficialInfoActivity activity;

    OfficialInfoLoadCallback(OfficialInfoActivity owner) {
        this.activity = owner;
    }

    @Override
    public void doing(int step, int totalStep, Object extraObject) {

    }

    @Override
    public void finish(int retcode, Object returnObject, Object extraObject) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        if (retcode == 0) {
            activity.userInfo = UserInfoCache.getUserInfo(false, 1000, null);
            if (activity.userInfo != null
                    && activity.userInfo.getDetail() != null) {
                activity.refreshPhotos();
            }
        }
    }
}
