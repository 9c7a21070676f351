/*
 * Accepts a floor entry written as "floor/total", stores it in the draft and shows it in the
 * floor1 label with a 楼 suffix.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

final class FloorCallback2 implements ResultCallback {
	final BusinessEstateEditActivity activity;

	FloorCallback2(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(Object result) {
		String result1 = (String) result;
		if (result1 != null && !result1.equals("")) {
			activity.draft.floor = result1;
			int split = result1.indexOf("/");
			// For "3/12" the halves are "3" and "12"; "/12" or "3/" leaves one half empty, which
			// shows the toast and clears both the label and draft.floor.
			String strFloor1 = result1.substring(0, split);
			String strFloor2 = result1.substring(split + 1, result1.length());

			TextView t = (TextView) activity.findViewById(R.id.floor1);

			if (t != null) {
				if (strFloor1 == null || strFloor1.equals("")
						|| strFloor2 == null || strFloor2.equals("")) {
					AppUtil.showToast(activity.activity, "请填写正确的楼层");
					t.setText("");
					activity.draft.floor = "";
				} else
					t.setText(result1 + " 楼");
			}
		}
	}
}
