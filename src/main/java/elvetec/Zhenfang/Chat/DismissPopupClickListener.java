/*
 * Closes the activity's confirmDialog2 popup on click and drops the activity's reference to it.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	
	private final ChattingActivity activity;
	
	DismissPopupClickListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog2.dismiss();
        activity.confirmDialog2 = null;
	}
}
