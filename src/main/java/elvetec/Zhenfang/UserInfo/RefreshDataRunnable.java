/*
 * Calls loadData and then startQuery on the activity, in that order, on whatever thread runs it.
 */
package elvetec.Zhenfang.UserInfo;

class RefreshDataRunnable implements Runnable {
    final UserInfoActivity2 activity;

    RefreshDataRunnable(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
        activity.startQuery();
    }
}
