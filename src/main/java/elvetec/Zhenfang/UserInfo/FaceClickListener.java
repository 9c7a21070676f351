/*
 * Handles a pick in the orientation list: it stores the clicked position as a string in
 * draft.face, relabels face1 through AppUtil.getDirectionOr and closes the activity's dialogs.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

final class FaceClickListener implements AdapterView.OnItemClickListener {
	final BusinessEstateEditActivity activity;

	FaceClickListener(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 2, for example, is stored as the string "2".
		activity.draft.face = position + "";
		TextView t = (TextView) activity.findViewById(R.id.face1);
		if (t != null)
			t.setText(AppUtil.getDirectionOr(activity.draft.face,
					activity.draft.face));
		activity.dismissDialogs();
	} // onItemClick
}
