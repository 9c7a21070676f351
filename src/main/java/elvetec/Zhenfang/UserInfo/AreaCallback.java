/*
 * Takes an area string from a result, shows it in the area label with a square-metre suffix and
 * stores it as a float in the activity's pending info; null or empty input is ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class AreaCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    String area = (String) data;
    if (area == null || area.equals("")) {
      return;
    }
    TextView tvArea = (TextView) activity.findViewById(R.id.area1);
    if (tvArea != null) {
      tvArea.setText(area + "平米");
    }
    activity.pendingInfo.area = Float.valueOf(area);
  }

  AreaCallback(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}
