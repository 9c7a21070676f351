package elvetec.Zhenfang.Chat;

/**
 * Re-issues the history load with the same refresh flag as the failed request.
 */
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
            Transaction_History_Activity.loadHistory(this.parent.activity, true);
        } else {
            Transaction_History_Activity.loadHistory(this.parent.activity, false);
        }
    }
}
