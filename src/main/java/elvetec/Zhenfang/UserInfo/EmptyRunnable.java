/*
 * Runnable that keeps its owning UserInfoActivity2 and does nothing when run.
 */
package elvetec.Zhenfang.UserInfo;

class EmptyRunnable implements Runnable{

    final UserInfoActivity2 activity;

    EmptyRunnable(UserInfoActivity2 owner){
        this.activity = owner;
    }

    @Override
    public void run() {

    }
}
