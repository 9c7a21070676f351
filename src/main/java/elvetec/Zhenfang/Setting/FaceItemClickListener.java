/*
 * Records the row picked in a list dialog: the position becomes draft.face as a decimal string
 * (position 2 gives "2"), the face1 label is refreshed through AppUtil.getDirectionOr with that
 * same string as its fallback, and the dialog is closed.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeRoleActivity activity;

	FaceItemClickListener(ChangeRoleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View v, int pos, long id) {
		activity.draft.face = pos + "";
		TextView text = (TextView) activity.findViewById(R.id.face1);
		if (text != null) {
			text.setText(AppUtil.getDirectionOr(activity.draft.face,
					activity.draft.face));
		}
		activity.dismissDialogs();
	}
}
