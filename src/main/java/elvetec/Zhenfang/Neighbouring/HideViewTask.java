package elvetec.Zhenfang.Neighbouring;

import android.view.View;

/**
 * Runnable that hides one view with GONE, so the view also gives up its layout space.
 */
class HideViewTask implements Runnable {
  HideViewTask(NeighbouringActivity activityRef, View view0) {
    this.activity = activityRef;
    this.view = view0;
  }
  @Override
  public void run() {
    this.view.setVisibility(View.GONE);
  }
  private final NeighbouringActivity activity;
  private final View view;
}
