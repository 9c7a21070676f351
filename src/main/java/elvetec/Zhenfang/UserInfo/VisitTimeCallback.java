/*
 * Splits a result string into two visit times, shows them in the two visit time labels, shows the
 * progress bar and submits both, handing the values and the labels to the reply handler.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class VisitTimeCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    String timestring = (String) data;
    String[]dts = null;
    // For example "9:00 18:00" splits into "9:00" and "18:00", while a null string gives two empty
    // times.
    if (timestring != null)
      dts = timestring.split(" ");

    // the value holds both visit times separated by a space
    String visitTime1 = dts != null ? dts[0] : "";
    String visitTime2 = dts != null ? dts[1] : "";
    final TextView tvVisitTime1 = (TextView) activity.findViewById(R.id.visittime1);
    if (tvVisitTime1 != null) {
      tvVisitTime1.setText(visitTime1);
    }
    final TextView tvVisitTime2 = (TextView) activity.findViewById(R.id.visittime2);
    if (tvVisitTime2 != null) {
      tvVisitTime2.setText(visitTime2);
    }
    // Both labels are updated before the request, so the user sees the new times while it runs.
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.submitVisitTime(visitTime1,
                             visitTime2,
                             new VisitTimeUpdateCallback(this,
                                                         visitTime1,
                                                         visitTime2,
                                                         tvVisitTime1,
                                                         tvVisitTime2));
  }

  VisitTimeCallback(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}
