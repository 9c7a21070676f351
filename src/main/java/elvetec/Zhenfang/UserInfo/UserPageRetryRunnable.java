/*
 * Posted 300 ms after a failed user info load by the page refresh callback; reruns the activity's
 * loadUserInfo.
 */
package elvetec.Zhenfang.UserInfo;

class UserPageRetryRunnable implements Runnable {
    final UserPageRefreshCallback owner;
    UserPageRetryRunnable(UserPageRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadUserInfo();
    }
}
