/*
 * A Runnable used by IntentionLoadCallback's retry path: it asks MyIntention to schedule another
 * refresh.
 */
package elvetec.Zhenfang;

class RetryIntentionLoadRunnable implements Runnable {
    final IntentionLoadCallback owner;
    
    RetryIntentionLoadRunnable(final IntentionLoadCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.owner.intention.scheduleRefresh();
    }
}
