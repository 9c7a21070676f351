package elvetec.Zhenfang.Chat;

import android.widget.AbsListView;

/**
 * Tracks scrolling of the visitor list on the activity: offset holds the latest scroll state and
 * position the first visible row. Each scroll-state change stores the new state before any other
 * work, and every scroll event overwrites position.
 */
class WhoVisitedScrollListener implements AbsListView.OnScrollListener {
    final Who_Visited_Me_Activity activity;

    WhoVisitedScrollListener(Who_Visited_Me_Activity activity) {
        this.activity = activity;
    }

    @Override // AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.activity.offset = scrollState;
        switch (scrollState) {
            case 0:
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {

                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!(this.activity.offset == 1 && firstVisibleItem > this.activity.position || this.activity.offset == 2)) {
        }
        // Because position is overwritten on each scroll event, it holds the previous event's
        // first visible row when the next one arrives.
        this.activity.position = firstVisibleItem;
    }
}
