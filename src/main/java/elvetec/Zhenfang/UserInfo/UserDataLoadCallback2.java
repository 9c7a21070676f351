/*
 * Handles the end of a user data request for UserInfoActivity2. It does nothing once the activity
 * is finishing, when myListings1 or intention1 is already set, or when forbidden is true. On
 * success it reloads the purpose list from a cache file chosen by role, points detailIndex at the
 * entry whose id equals pidOrEid, takes that entry's state and calls updateData. On failure it
 * schedules a retry through UserDataRetryRunnable and counts it in loadDataRetryCount.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class UserDataLoadCallback2 implements VikIntfCallback {

    final UserInfoActivity2 activity;

    UserDataLoadCallback2(UserInfoActivity2 owner) {
        this.activity = owner;
    }

    @Override
    public void doing(int step, int totalStep, Object extraObject) {

    }

    @Override
    public void finish(int retcode, Object returnObject, Object extraObject) {
        if (activity.isFinishing())
            return;
        if (activity.myListings1 == null && activity.intention1 == null
                && !activity.forbidden) {

            if (retcode == 0) {

                // 加载完信息后需重新决定detailIndex
                if (activity.role == 0) {
                    // Role 0 reads the purpose list, and every other role reads the estate list
                    // for the same userId.
                    activity.purposeInfo
                            .loadFromFile(UserPurposeInfoCache
                                    .getListPath(
                                            UserPurposeInfoCache.purposePathPrefix,
                                            activity.userId));
                } else {
                    activity.purposeInfo
                            .loadFromFile(UserPurposeInfoCache
                                    .getListPath(
                                            UserPurposeInfoCache.estatePathPrefix,
                                            activity.userId));
                }

                // The search runs whenever the reloaded list exists, even if the old detailIndex
                // is out of range. For example, a list of 3 with detailIndex 5 is still searched.
                if (activity.purposeInfo != null
                        && activity.purposeInfo.getDetail() != null) {

                    // Role 1 matches on estate id and every other role on purpose id, while the
                    // file choice above tests role 0. For role 2 this means the estate list is
                    // loaded and its purpose ids are compared.
                    if (activity.role == 1) {
                        for (int i = 0; i < activity.purposeInfo
                                .getDetail().size(); i++) {
                            if (activity.purposeInfo.getDetail()
                                    .get(i).getEstateId() == activity.pidOrEid) {
                                // The loop has no break, so with duplicate ids the last match
                                // wins. With no match, detailIndex keeps its previous value.
                                activity.detailIndex = i;
                            }
                        }
                    } else {
                        for (int i = 0; i < activity.purposeInfo
                                .getDetail().size(); i++) {
                            if (activity.purposeInfo.getDetail()
                                    .get(i).getPurposeId() == activity.pidOrEid) {
                                activity.detailIndex = i;
                            }
                        }
                    }
                }

                // The size check keeps get in range. For example, a detailIndex of 3 against a
                // list of 3 entries leaves state unchanged and skips updateData.
                if (activity.purposeInfo != null
                        && activity.purposeInfo.getDetail() != null
                        && activity.purposeInfo.getDetail().size() > activity.detailIndex) {
                    activity.state = activity.purposeInfo.getDetail()
                            .get(activity.detailIndex).getState();

                    activity.updateData();
                }

            } else {
                // The count only rises here, so after three scheduled retries any further failure
                // gives up.
                activity.loadDataRetryCount++;
                if (activity.loadDataRetryCount < 4) {
                    Logger.logInfo(UserInfoActivity2.TAG,
                            "[20130613]loadData...fail...retcode:"
                                    + retcode + ",getRepeat:"
                                    + activity.loadDataRetryCount);

                    // The no-argument Handler binds to the current thread's Looper, so this path
                    // needs a thread that has one, such as the main thread.
                    Handler h = new Handler();
                    h.postDelayed(new UserDataRetryRunnable(this),300L);
                }
            }
        }
    }
}
