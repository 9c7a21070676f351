/*
 * Click listener that only calls the activity's dismissDialogs; it starts no load itself.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;

/** Neighbouring ReloadClickListener. */
class ReloadClickListener implements View.OnClickListener {
  ReloadClickListener(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void onClick(View view) {
    activity.dismissDialogs();
  }
  private final NeighbouringActivity activity;
}
