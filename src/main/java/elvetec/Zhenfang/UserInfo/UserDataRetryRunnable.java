/*
 * Delayed retry that calls loadData again on the activity owned by the callback that scheduled it.
 */
package elvetec.Zhenfang.UserInfo;

class UserDataRetryRunnable implements Runnable{
    final UserDataLoadCallback2 owner;

    UserDataRetryRunnable(UserDataLoadCallback2 owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.loadData();
    }
}
