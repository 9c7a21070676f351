/*
 * Runnable posted by DistFetchCallback after a failed fetch. It repeats the fetch for the cid last
 * sent and passes along the original caller's callback.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;

class DistRetry implements Runnable {

	private final VikIntfCallback callback;
	final DistFetchCallback owner;

	DistRetry(DistFetchCallback owner, VikIntfCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		DistListCache.fetchFromServer(DistListCache.pendingCid, callback);
	}
}
