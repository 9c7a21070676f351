/*
 * Runnable that EstateListCallback posts after a failed load. When run, it calls the activity's
 * loadListings again with the four ints and two flags captured at the failure, in the same order.
 */
package elvetec.Zhenfang;

class EstateListRetryTask implements Runnable {
	final EstateListCallback callback;
	private final int value1;
	private final int value2;
	private final int value3;
	private final int value4;
	private final boolean flag1;
	private final boolean flag2;

	EstateListRetryTask(EstateListCallback estateListCallback, int value1,
			int value2, int value3, int value4, boolean flag1, boolean flag2) {
		callback = estateListCallback;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.flag1 = flag1;
		this.flag2 = flag2;
	}

	@Override
	public void run() {
		callback.activity.loadListings(this.value1, this.value2,
				this.value3, this.value4, this.flag1, this.flag2);
	}
}
