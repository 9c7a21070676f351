/*
 * Runnable that MainReceiver2 posts; when it runs, it selects tab 3 on the receiver's
 * MainActivity.
 */
package elvetec.Zhenfang;

class MainReceiverDelayedFinish implements Runnable {
    final MainReceiver2 receiver;

    MainReceiverDelayedFinish(MainReceiver2 paramMainReceiver2) {
        this.receiver = paramMainReceiver2;
    }

    @Override
	public void run() {
        this.receiver.activity.selectTab(3);
    }
}
