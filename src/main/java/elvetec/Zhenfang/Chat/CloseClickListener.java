/*
 * Any click dismisses the activity's dialogs through dismissDialogs and then finishes the
 * activity.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final HouseNewsActivity activity;

	CloseClickListener(HouseNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissDialogs();
		activity.finish();
	}
}
