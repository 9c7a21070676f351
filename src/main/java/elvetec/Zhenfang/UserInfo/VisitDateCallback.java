/*
 * Takes a visit date string, shows it in the visit date label, shows the progress bar and submits
 * it, giving the reply handler the date and the label so it can save or restore them.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class VisitDateCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    final String visitDate = (String) data;
    final TextView tvVisitDate = (TextView) activity.findViewById(R.id.visitdate);
    if (tvVisitDate != null) {
      tvVisitDate.setText(visitDate);
    }
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.submitVisitDate(visitDate,
                           new VisitDateUpdateCallback(this, visitDate, tvVisitDate));
  }

  VisitDateCallback(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}
