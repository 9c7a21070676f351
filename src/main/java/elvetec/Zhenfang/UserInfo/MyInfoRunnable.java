/*
 * Runnable that calls the activity's loadUserInfo, so the load can be posted or scheduled.
 */
package elvetec.Zhenfang.UserInfo;

class MyInfoRunnable implements Runnable {
	final MyInfoActivity activity;

	MyInfoRunnable(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadUserInfo();
	}
}
