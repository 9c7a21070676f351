/*
 * Handles the reply to a sell-state change: it hides the progress bar, then on success writes the
 * chosen state into the user detail and saves it, and on failure puts the saved state's label back
 * and shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class SellStateUpdateCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    owner.activity.progressBar.setVisibility(View.INVISIBLE);
    if (owner.activity.userInfo == null ||
        owner.activity.userInfo.getDetail() == null) {
      return;
    }
    boolean success = (Boolean) data;
    if (success) {
      owner.activity.userInfo.getDetail().setSellstate(sellState);
      owner.activity.userInfo.save();
    } else {
      if (view != null) {
        int state = owner.activity.userInfo.getDetail().getSellstate();
        // A saved state outside 0..1 is shown with label 0, e.g. a stored 5 shows the first label.
        if (state > 1 || state < 0)
          state = 0;
        view.setText(owner.activity.sellStateLabels[state]);
      }
      AppUtils.showToastText((Context)owner.activity.activity, ("更新异常，请稍候再试。"));
    }
  }

  SellStateUpdateCallback(SellStateSelectListener owner, int sellState, TextView view) {
    this.owner = owner;
    this.sellState = sellState;
    this.view = view;
  }

  final SellStateSelectListener owner;
  private final int sellState;
  private final TextView view;
}
