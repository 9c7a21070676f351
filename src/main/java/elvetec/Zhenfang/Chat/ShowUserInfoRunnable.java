/*
 * Starts a user info request whose callback stores relation and target on the activity. It then
 * opens the user info screen with the partner's uid, name, target and relation as they stand at
 * that moment.
 */
package elvetec.Zhenfang.Chat;

import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.util.Utility;

class ShowUserInfoRunnable implements Runnable {

	final ChattingActivity activity;
	
	ShowUserInfoRunnable(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		UserInfoCache.getUserInfo(false, ChattingActivity.anotherUid, new UserInfoLoadCallback(this));

        Utility.startUserInfoView(activity.activity, ChattingActivity.anotherUid, activity.anotherName, activity.target, activity.relation, null);
	}
}
