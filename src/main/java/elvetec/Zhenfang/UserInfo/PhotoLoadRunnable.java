/*
 * Runnable that asks the cache layer for the purpose info of the activity's user and tab, and
 * hands the outcome to a LoadDataCallback.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class PhotoLoadRunnable implements Runnable {
	final MyInfoActivity3_1 activity;

	PhotoLoadRunnable(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserPurposeInfoCache.loadUserPurposeInfo(activity.userId, activity.tabIndex, new LoadDataCallback(this));
	}
}
