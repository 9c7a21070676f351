/*
 * Ends a pull-to-refresh on the history list by stopping the refresh indicator, redrawing the
 * current rows and stamping the refresh time in the MM-dd HH:mm pattern. It does nothing while
 * listView is null.
 */
package elvetec.Zhenfang.Chat;

import elvetec.Zhenfang.AppUtils;

class TransactionRefreshRunnable implements Runnable {
    final Transaction_History_Activity activity;
    TransactionRefreshRunnable(Transaction_History_Activity activity) {
        this.activity = activity;
    }

    @Override // Runnable
    public void run() {
        if (this.activity.listView != null) {
            this.activity.listView.stopRefresh();
            // The adapter is still null until a list has loaded.
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
            this.activity.listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
        }
    }
}
