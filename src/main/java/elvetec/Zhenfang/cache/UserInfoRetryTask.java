/*
 * Delayed retry that calls UserInfoCache.fetch again for the same uid and caller callback, so a
 * fresh UserInfoCallback and the current login id are used.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;

class UserInfoRetryTask implements Runnable {
	final UserInfoCallback owner;
	private final int uid;
	private final VikIntfCallback callback;

	UserInfoRetryTask(UserInfoCallback owner, int uid, 
			VikIntfCallback callback) {
		this.owner = owner;
		this.uid = uid;
		this.callback = callback;
	}

	public void run() {
		 UserInfoCache.fetch(uid, callback);
	}
}
