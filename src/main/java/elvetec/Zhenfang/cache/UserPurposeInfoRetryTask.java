/*
 * Delayed retry that goes back through UserPurposeInfoCache.fetch with the same uid, data source
 * and caller callback. It rebuilds params with the current login id and posts a fresh fetch task.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;

class UserPurposeInfoRetryTask implements Runnable {
	final UserPurposeInfoCallback owner;
	private final int uid;
	private final int dataSource;
	private final VikIntfCallback callback;

	UserPurposeInfoRetryTask(UserPurposeInfoCallback owner, int uid,
			int dataSource, VikIntfCallback callback) {
		this.owner = owner;
		this.uid = uid;
		this.dataSource = dataSource;
		this.callback = callback;
	}

	public void run() {
		 UserPurposeInfoCache.fetch(uid,dataSource, callback);
	}
}
