/*
 * Copies the partner's relation and target from the user info cache onto the activity when the
 * request finishes with status 0 and details are present. Any other outcome leaves the previous
 * values in place, and progress is ignored.
 */
package elvetec.Zhenfang.Chat;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.cache.UserInfoCache;

class UserInfoLoadCallback implements VikIntfCallback {

	private final ShowUserInfoRunnable owner;
	
	UserInfoLoadCallback(ShowUserInfoRunnable owner) {
		this.owner = owner;
	}
	
	@Override
    public void doing(int o, int i1, Object o1) {

    }

	@Override
    public void finish(int state, Object o, Object o1) {
        UserInfo getUserInfo = null;
        if (state == 0) {
            getUserInfo = UserInfoCache.loadUserInfo(ChattingActivity.anotherUid, null);
            if (getUserInfo != null && getUserInfo.getDetail() != null) {
                owner.activity.relation = getUserInfo.getDetail().getRelation();
                owner.activity.target = getUserInfo.getDetail().getTarget();
            }
        }
    }
}
