/*
 * Takes a floor string from a result, stores it in the pending info and shows it with a floor
 * suffix in the floor label; null or empty input is ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class FloorCallback implements ResultCallback {
  FloorCallback(MyInfoActivity activity) { this.activity = activity; }
  @Override
  public void onResult(Object data) {
    String floor = (String) data;
    if (floor == null || floor.equals("")) {
      return;
    }
    activity.pendingInfo.floor = floor;
    TextView tvFloor = (TextView) activity.findViewById(R.id.floor1);
    if (tvFloor != null) {
      if (activity.pendingInfo.floor != null) {
        tvFloor.setText(floor + " 楼");
      } else
        tvFloor.setText("未填写");
    }
  }
  final MyInfoActivity activity;
}
