/*
 * Repeats a failed history load, after the delay set by TransactionHistoryCallback, with the same
 * refresh mode the failed request used.
 */
package elvetec.Zhenfang.Chat;

class TransactionHistoryRetryRunnable implements Runnable {
    final TransactionHistoryCallback parent;
    private final boolean isRefresh;
    TransactionHistoryRetryRunnable(TransactionHistoryCallback parent, boolean isRefresh) {
        this.parent = parent;
        this.isRefresh = isRefresh;
    }

    @Override // Runnable
    public void run() {
        if (this.isRefresh) {
            this.parent.activity.loadHistory(true);
        } else {
            this.parent.activity.loadHistory(false);
        }
    }
}
