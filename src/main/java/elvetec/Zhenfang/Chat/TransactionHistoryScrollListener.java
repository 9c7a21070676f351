/*
 * Tracks scrolling of the history list on the activity: offset holds the latest scroll state and
 * position the first visible row.
 */
package elvetec.Zhenfang.Chat;

import android.widget.AbsListView;

class TransactionHistoryScrollListener implements AbsListView.OnScrollListener {
    final Transaction_History_Activity activity;

    TransactionHistoryScrollListener(Transaction_History_Activity activity) {
        this.activity = activity;
    }

    @Override // AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.offset = scrollState;
    }

    @Override // AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!(this.activity.offset == 1 && firstVisibleItem > this.activity.position || this.activity.offset == 2)) {
        }
        // position is updated on every scroll event, so when the next event arrives it holds the
        // previous event's first visible row.
        this.activity.position = firstVisibleItem;
    }
}
