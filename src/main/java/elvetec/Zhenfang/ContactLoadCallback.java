/*
 * Handles a load result for MainService using the estate cache. On success it loads the estate
 * list for the current cid and sets MainService.listingsIntent from whether it has entries. On
 * failure it counts attempts in service.pollCount and schedules syncGroups again.
 */
package elvetec.Zhenfang;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class ContactLoadCallback implements VikIntfCallback {
    final MainService service;

    ContactLoadCallback(MainService paramMainService) {
        this.service = paramMainService;
    }

    @Override
    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    @Override
    public void finish(int retcode, Object obj, Object extrObj) {
    	if (retcode == 0) {
            MainService.purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(
                    UserPurposeInfoCache.estatePathPrefix,
                    UserState.getCidSetting()));
            // An empty or missing list only clears the flag here; no further sync is started,
            // unlike in ChatLoadCallback.
            if (MainService.purposeInfo == null || MainService.purposeInfo.getDetail() == null) {
                MainService.listingsIntent = false;
            } else if (MainService.purposeInfo.getDetail().size() == 0) {
                MainService.listingsIntent = false;
            } else {
                MainService.listingsIntent = true;
            }
        } else {
        	 service.pollCount = service.pollCount + 1;
             // LocalReceiver resets pollCount to zero, so the first three failures each retry
             // after 222 ms and later failures do not.
             if (service.pollCount < 4) {
                 new Handler().postDelayed(new ContactLoadRetryTask(this), 222L);
             }
        }
    }
}
