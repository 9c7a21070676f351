/*
 * Cancel button of the change-state dialog shown by ListingsActionReceiver; clicking it only
 * dismisses the activity's dialogs.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

/**
 * Click listener for state change cancellation
 */
class StateCancelListener implements View.OnClickListener {

	final ListingsActionReceiver receiver;

	StateCancelListener(ListingsActionReceiver receiver) {

		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.activity.dismissDialogs();
	}
}
