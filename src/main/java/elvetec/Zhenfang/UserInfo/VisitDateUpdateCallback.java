/*
 * Handles the reply to a visit date change: it hides the progress bar, then on success stores the
 * date in the user detail and saves it, and on failure puts the saved date back in the label and
 * shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class VisitDateUpdateCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    owner.activity.progressBar.setVisibility(View.INVISIBLE);
    // Without user info or a detail, the label keeps the new date and nothing is saved.
    if (owner.activity.userInfo == null ||
        owner.activity.userInfo.getDetail() == null) {
      return;
    }
    boolean success = (Boolean) data;
    if (success) {
      owner.activity.userInfo.getDetail().setVisitdate(visitDate);
      owner.activity.userInfo.save();
    } else {
      if (view != null) {
        String dt = owner.activity.userInfo.getDetail().getVisitdate();
        view.setText(dt);
      }
      AppUtils.showToastText((Context)owner.activity.activity, ("更新异常，请稍候再试。"));
    }
  }

  VisitDateUpdateCallback(VisitDateCallback owner, String visitDate, TextView view) {
    this.owner = owner;
    this.visitDate = visitDate;
    this.view = view;
  }

  final VisitDateCallback owner;
  private final String visitDate;
  private final TextView view;
}
