/*
 * Runnable that NearbyListCallback posts after a failed load. It repeats loadListings on the
 * activity with the captured ints, then refresh, then flag, so a retried page load stays a page
 * load.
 */
package elvetec.Zhenfang;

class NearbyListRetryTask implements Runnable {
	final NearbyListCallback callback;
	private final int value1;
	private final int value2;
	private final int value3;
	private final int value4;
	private final boolean refresh;
	private final boolean flag;

	NearbyListRetryTask(NearbyListCallback nearbyListCallback, int value1,
			int value2, int value3, int value4, boolean refresh, boolean flag) {
		callback = nearbyListCallback;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.refresh = refresh;
		this.flag = flag;
	}

	@Override
	public void run() {
		callback.activity.loadListings(this.value1, this.value2,
				this.value3, this.value4, this.refresh, this.flag);
	}
}
