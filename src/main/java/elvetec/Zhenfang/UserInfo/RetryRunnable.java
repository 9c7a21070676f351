/*
 * Calls the activity's loadData again when a delayed retry from LoadDataCallback fires.
 */
package elvetec.Zhenfang.UserInfo;

class RetryRunnable implements Runnable {
	final LoadDataCallback holder;

	RetryRunnable(LoadDataCallback activity) {
		holder = activity;
	}

	@Override
	public void run() {
		holder.holder.activity.loadData();
	}
}
