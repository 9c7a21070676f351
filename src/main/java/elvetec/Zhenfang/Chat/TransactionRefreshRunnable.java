package elvetec.Zhenfang.Chat;

import elvetec.Zhenfang.AppUtils;

/**
 * Ends the pull-to-refresh state, redraws the list and stamps the refresh time.
 */
class TransactionRefreshRunnable implements Runnable {
    final Transaction_History_Activity activity;
    TransactionRefreshRunnable(Transaction_History_Activity activity) {
        this.activity = activity;
    }

    @Override // Runnable
    public void run() {
        if (this.activity.listView != null) {
            this.activity.listView.stopRefresh();
            // Assumes the adapter exists whenever the list view does.
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
        }
    }
}
