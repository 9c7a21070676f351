/*
 * A Runnable used by UserInfoLoadCallback's retry path: it calls loadHouseDetail on
 * MyInfoActivity3 again.
 */
package elvetec.Zhenfang;

class RetryUserInfoRunnable implements Runnable {
    final UserInfoLoadCallback owner;
    
    RetryUserInfoRunnable(final UserInfoLoadCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.activity.loadHouseDetail();
    }
}
