/*
 * Shows the clicked sale state from the activity's sellStates array in usellstate1 and closes the
 * dialogs; the draft is not changed here, and position indexes sellStates directly, so the list
 * must match that array.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.R;

final class SellStateClickListener implements AdapterView.OnItemClickListener {
	final BusinessEstateEditActivity activity;

	SellStateClickListener(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView t = (TextView) activity.findViewById(R.id.usellstate1);
		if (t != null)
			t.setText(activity.sellStates[position]);

		activity.dismissDialogs();
	} // onItemClick
}
