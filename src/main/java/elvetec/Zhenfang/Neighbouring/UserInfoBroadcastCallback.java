/*
 * Callback for the user-info request made by UserInfoHandler. After a successful load it rereads
 * the cached info for the same uid and saves the user name into preferences. It then broadcasts an
 * intent whose boolean hasImg extra tells whether the user has any image.
 */
package elvetec.Zhenfang.Neighbouring;

import android.content.Intent;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserInfo.UserDetail;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.UserInfoCache;

class UserInfoBroadcastCallback implements VikIntfCallback {
    final UserInfoHandler owner;
    private final int uid;

    UserInfoBroadcastCallback(UserInfoHandler owner, int uid) {
        this.owner = owner;
        this.uid = uid;
    }

    public void doing(int step, int total, Object data) {
    }

    public void finish(int err, Object result, Object extra) {
        Logger.logInfo(".NeighbouringActivity", "UserInfoData.getData.finish...");
        if (err == 0) {
            UserInfo info = UserInfoCache.getUserInfo(false, this.uid, null);
            if (info != null) {
                UserDetail userInfo = info.getDetail();

                try {
                    // Nothing is stored or broadcast unless the cached record's uid equals the uid
                    // this callback was created with.
                    if (userInfo != null && this.uid == info.getDetail().getUid()) {
                        AppUtil.putStringPref(this.owner.activity.activity, AppUtil.unameKey, info.getDetail().getUname());
                        Intent intent = new Intent();
                        intent.setAction("elvetec.Zhenfang.BC.USERINFO_NOT_ENOUGH");
                        // Because && binds tighter than ||, hasImg is true when the detail has a
                        // non-empty thumbnail. It is also true, independently, when the image data
                        // list has at least one entry.
                        if (info.getDetail() != null && AppUtils.isNotEmpty(info.getDetail().getImgthumb()) || info.getImgdatas() != null && info.getImgdatas().size() > 0) {
                            intent.putExtra("hasImg", true);
                        } else {
                            intent.putExtra("hasImg", false);
                        }

                        this.owner.activity.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    ;
                }
            }
        }

    }
}
