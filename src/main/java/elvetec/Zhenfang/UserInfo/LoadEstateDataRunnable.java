/*
 * Asks UserPurposeInfoCache to load purpose info for the edit activity's uid and loadState. The
 * result goes to UserDataLoadCallback3, which receives this runnable so it can reach the activity.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class LoadEstateDataRunnable implements Runnable {
    final BusinessEstateEditActivity activity;

    LoadEstateDataRunnable(BusinessEstateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserPurposeInfoCache.loadUserPurposeInfo(activity.uid, activity.loadState, new UserDataLoadCallback3(this));
    }
}
