/*
 * Delayed retry posted by LoadDataCallback2; it reloads purpose data with the mode that the failed
 * callback carried.
 */
package elvetec.Zhenfang.UserInfo;

class RetryLoadRunnable implements Runnable {
    final LoadDataCallback2 owner;
    private final int mode;

    RetryLoadRunnable(LoadDataCallback2 owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        owner.activity.loadPurposeData(mode);
    }
}
