/*
 * Handles the reply to a friend search. On success it opens the found user's profile through
 * Utility.startUserInfoView; otherwise it shows an error toast. Progress reports through doing are
 * ignored, and only finish does any work.
 */
package elvetec.Zhenfang.UserRelation;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Intf.User.UserSearchFriend;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.util.Utility;

/**
 * friend search callback.
 */
class FriendSearchCallback implements VikIntfCallback {
    final UserSearchFriendActivity activity;

    /**
     * @param paramActivity
     *            a {@link UserSearchFriendActivity} object.
     */
    FriendSearchCallback(final UserSearchFriendActivity paramActivity) {
        this.activity = paramActivity;
    }

    /** {@inheritDoc} */
    @Override
    public void doing(final int index, final int sum, final Object source) {
    }

	@Override
	public void finish(int code, Object data, Object source) {
// Dialogs are dismissed first, for every code, so no result leaves a dialog showing.
this.activity.dismissDialogs();
        
        // A non-zero code only dismisses dialogs, and nothing else is shown.
        if (code == 0) {
        	final UserSearchFriend friend = (UserSearchFriend) data;
        	if (friend != null && friend.getStatus() != null) {
                if (friend.getStatus().getV() == 0) { // 数据获取成功
                	EstateUser user = friend.getObj();
                	if(user != null) {
                		Utility.startUserInfoView(this.activity.activity, user.getUid(), user.getUname(), user.getTarget(), user.getRelation(), user);
                	}
                } else if (friend.getStatus().getV() != 203) { // 数据获取失败
                    AppUtils.showToastText(this.activity.activity, friend.getStatus().getS());
                }
            } else { // 数据获取失败
                // This is reached when data is null or has no status, and a fixed resource message
                // is shown.
                AppUtils.showToastRes(this.activity.activity, R.string.get_user_friend_error);
            }
        }
	}
}
