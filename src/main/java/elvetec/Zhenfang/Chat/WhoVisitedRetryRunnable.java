package elvetec.Zhenfang.Chat;

/**
 * Repeats a failed visitor load, after the delay set by WhoVisitedCallback, with the same refresh
 * mode the failed request used.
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
            this.parent.activity.loadVisits(true);
        } else {
            this.parent.activity.loadVisits(false);
        }
    }
}
