/*
 * Search button handler that starts a fresh load through dispatchLoad with no dialog and the
 * load-more flag false.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;

/** Neighbouring search click listener. */
class SearchClickListener implements View.OnClickListener {
  SearchClickListener(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void onClick(View view) {
    activity.dispatchLoad(null, false);
  }
  private final NeighbouringActivity activity;
}
