/*
 * Delayed retry step that calls loadListingsDelayed on the MyListingsActivity reached through its
 * callback's loader.
 */
package elvetec.Zhenfang.Setting;

class MyListingsRetryRunnable implements Runnable {
	final MyListingsLoadCallback parent;

	MyListingsRetryRunnable(MyListingsLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.loader.activity.loadListingsDelayed();
	}
}
