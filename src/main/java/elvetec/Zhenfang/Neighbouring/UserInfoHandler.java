/*
 * Handler callback that requests user info for the uid stored in preferences and passes
 * UserInfoBroadcastCallback to handle the result. The refresh is forced only when the cache has no
 * entry yet.
 */
package elvetec.Zhenfang.Neighbouring;

import android.os.Handler;
import android.os.Message;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.cache.UserInfoCache;

class UserInfoHandler implements Handler.Callback {
    final NeighbouringActivity activity;

    UserInfoHandler(NeighbouringActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        this.activity.refreshHandler.removeMessages(1372);
        int uid = AppUtil.getIntPrefOrNone(this.activity.activity, AppUtil.uidKey);
        boolean forceRefresh = false;
        // Cache-only probe with no callback; a null result makes the following request force a
        // refresh.
        UserInfo info = UserInfoCache.getUserInfo(false, uid, null);
        if (info == null) {
            forceRefresh = true;
        }

        UserInfoCache.getUserInfo(forceRefresh, uid, new UserInfoBroadcastCallback(this, uid));
        return false;
    }
}
