/*
 * Runnable posted by GardenFetchCallback after a failed request. It repeats the garden-list fetch
 * for the cid last sent and reports to the original caller's callback.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;

class GardenRetry implements Runnable {

	private final VikIntfCallback callback;
	final GardenFetchCallback owner;

	GardenRetry(GardenFetchCallback owner, VikIntfCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		GardenListCache.fetchFromServer(GardenListCache.pendingCid, callback);
	}
}
