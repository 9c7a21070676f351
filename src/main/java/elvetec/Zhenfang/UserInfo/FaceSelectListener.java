/*
 * Handles a tap on a direction list item: it stores the position as a string in the pending info,
 * shows a label from AppUtil.getDirectionOr and closes the dialogs.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class FaceSelectListener implements AdapterView.OnItemClickListener {
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    // The position itself is the stored face value, e.g. position 3 becomes "3".
    activity.pendingInfo.face = "" + position;
    TextView tvFace = (TextView) activity.findViewById(R.id.face1);
    if (tvFace != null) {
      tvFace.setText(
          AppUtil.getDirectionOr(activity.pendingInfo.face, activity.pendingInfo.face));
    }
    activity.dismissDialogs();
  }

  FaceSelectListener(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}
