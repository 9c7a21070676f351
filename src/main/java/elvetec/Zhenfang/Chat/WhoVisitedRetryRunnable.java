package elvetec.Zhenfang.Chat;

/**
 * Re-issues the visitor load with the same refresh flag as the failed request.
 */
class WhoVisitedRetryRunnable implements Runnable {
    final WhoVisitedCallback parent;
    private final boolean isRefresh;
    WhoVisitedRetryRunnable(WhoVisitedCallback parent, boolean isRefresh) {
        this.parent = parent;
        this.isRefresh = isRefresh;
    }

    @Override // Runnable
    public void run() {
        if (this.isRefresh) {
            Who_Visited_Me_Activity.loadVisits(this.parent.activity, true);
        } else {
            Who_Visited_Me_Activity.loadVisits(this.parent.activity, false);
        }
    }
}
