/*
 * Handles the result of a load request for MainService. On success it reloads the cached purpose
 * list for the current cid from file, sets MainService.listingsIntent to whether that list has
 * entries, and calls syncGroups when the list is empty. On failure it counts the attempt in
 * service.pendingCount and retries syncFriends after a short delay.
 */
package elvetec.Zhenfang;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class ChatLoadCallback implements VikIntfCallback {
    final MainService service;

    ChatLoadCallback(MainService paramMainService) {
        this.service = paramMainService;
    }

    @Override
    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    @Override
    public void finish(int retcode, Object obj, Object extrObj) {
        if (retcode == 0) {
            MainService.purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(
                    UserPurposeInfoCache.purposePathPrefix,
                    UserState.getCidSetting()));
            // A null list and an empty list are handled the same way: listingsIntent becomes false
            // and the group sync runs next.
            if (MainService.purposeInfo == null || MainService.purposeInfo.getDetail() == null) {
                MainService.listingsIntent = false;
                service.syncGroups();
            } else if (MainService.purposeInfo.getDetail().size() == 0) {
                MainService.listingsIntent = false;
                service.syncGroups();
            } else {
                MainService.listingsIntent = true;
            }
        } else {
            MainService service = this.service;
            service.pendingCount = service.pendingCount + 1;
            // LocalReceiver resets pendingCount to zero, so failures one to three each schedule a
            // retry 222 ms later and the fourth failure ends the retries.
            if (this.service.pendingCount < 4) {
                new Handler().postDelayed(new ChatLoadRetryTask(this), 222L);
            }
        }
    }
}
