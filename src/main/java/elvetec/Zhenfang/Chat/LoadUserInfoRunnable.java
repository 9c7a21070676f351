/*
 * Requests the chat partner's user info and passes the result to UserInfoCallback, which reaches
 * the activity through this object's package-visible field.
 */
package elvetec.Zhenfang.Chat;

import elvetec.Zhenfang.cache.UserInfoCache;

class LoadUserInfoRunnable implements Runnable {

	final ChattingActivity activity;
	
	LoadUserInfoRunnable(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		UserInfoCache.getUserInfo(false, ChattingActivity.anotherUid, new UserInfoCallback(this));
	}
}
