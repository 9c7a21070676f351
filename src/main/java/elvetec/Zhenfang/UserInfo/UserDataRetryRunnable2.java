/*
 * Posted after a failed load; reruns the activity's loadData, reached through the callback's
 * owning LoadEstateDataRunnable.
 */
package elvetec.Zhenfang.UserInfo;

class UserDataRetryRunnable2 implements Runnable {
    final UserDataLoadCallback3 owner;
    UserDataRetryRunnable2(UserDataLoadCallback3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.loadData();
    }
}
