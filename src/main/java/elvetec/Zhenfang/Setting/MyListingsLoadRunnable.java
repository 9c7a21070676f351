/*
 * Starts loading the activity's listings for activity.userId through UserPurposeInfoCache, with
 * MyListingsLoadCallback handling the result.
 */
package elvetec.Zhenfang.Setting;

import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class MyListingsLoadRunnable implements Runnable {
	final MyListingsActivity activity;

	MyListingsLoadRunnable(MyListingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserPurposeInfoCache.loadUserPurposeInfo(activity.userId,
				1,
				new MyListingsLoadCallback(this));
	}
}
