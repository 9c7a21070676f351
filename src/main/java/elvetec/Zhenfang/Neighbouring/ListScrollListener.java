/*
 * Records the nearby list's scroll state and first visible position in the activity's fields.
 */
package elvetec.Zhenfang.Neighbouring;

import android.widget.AbsListView;

import elvetec.Zhenfang.Logger;

/** Neighbouring nearby list scroll listener. */
class ListScrollListener implements AbsListView.OnScrollListener {
  ListScrollListener(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void onScroll(AbsListView arg0, int firstItem, int items, int count) {
    if ((activity.scrollState == 1 && firstItem > activity.lastFirstVisibleItem) || activity.scrollState == 2) {
    }
    // Updated on every scroll callback, so the next call compares against the previous position.
    activity.lastFirstVisibleItem = firstItem;
  }
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    Logger.logInfo(".NeighbouringActivity", "OnScrollListener.onScrollStateChanged...scrollState=" + scrollState);
    // Values are AbsListView's scroll-state constants: 0 idle, 1 touch scroll, 2 fling.
    activity.scrollState = scrollState;
  }

  private final NeighbouringActivity activity;
}
