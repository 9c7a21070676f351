/*
 * Handles the reply to a visit time change: it hides the progress bar, then on success stores both
 * times in the user detail and saves once, and on failure puts the saved times back in both labels
 * and shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class VisitTimeUpdateCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    owner.activity.progressBar.setVisibility(View.INVISIBLE);
    // Without user info or a detail, the labels keep the new times and nothing is saved.
    if (owner.activity.userInfo == null ||
        owner.activity.userInfo.getDetail() == null) {
      return;
    }
    boolean success = (Boolean) data;
    if (success) {
      owner.activity.userInfo.getDetail().setVisittime1(visitTime1);
      owner.activity.userInfo.getDetail().setVisittime2(visitTime2);
      owner.activity.userInfo.save();
    } else {
      // Each label is restored separately, so a missing one does not stop the other.
      if (view1 != null) {
        String dt = owner.activity.userInfo.getDetail().getVisittime1();
        view1.setText(dt);
      }
      if (view2 != null) {
        String dt = owner.activity.userInfo.getDetail().getVisittime2();
        view2.setText(dt);
      }
      AppUtils.showToastText((Context)owner.activity.activity, ("更新异常，请稍候再试。"));
    }
  }

  VisitTimeUpdateCallback(VisitTimeCallback owner,
      String visitTime1, String visitTime2,
      TextView view1, TextView view2) {
    this.owner = owner;
    this.visitTime1 = visitTime1;
    this.visitTime2 = visitTime2;
    this.view1 = view1;
    this.view2 = view2;
  }

  final VisitTimeCallback owner;
  private final String visitTime1;
  private final String visitTime2;
  private final TextView view1;
  private final TextView view2;
}
