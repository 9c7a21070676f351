/*
 * Stores the picked list position as the estate's facing code, as a decimal string, shows its
 * label through AppUtil.getDirectionOr and closes the dialogs.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class FaceSelectListener2 implements android.widget.AdapterView.OnItemClickListener {
	final MyInfoActivity3_1 activity;

	FaceSelectListener2(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		// Position 3, for example, stores "3".
		activity.estateForm.face = position+"";
		TextView textView = (TextView) activity.findViewById(R.id.face1);
		if (textView != null) {
			textView.setText(AppUtil.getDirectionOr(activity.estateForm.face, activity.estateForm.face));
		}
		activity.dismissDialogs();
	}
}
