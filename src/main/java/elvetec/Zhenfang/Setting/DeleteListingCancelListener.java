/*
 * Cancel button of the second delete dialog raised by ListingsActionReceiver; clicking it only
 * dismisses the activity's dialogs.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

/**
 * Click listener for delete listing cancellation
 */
class DeleteListingCancelListener implements View.OnClickListener {

	final ListingsActionReceiver receiver;

	DeleteListingCancelListener(ListingsActionReceiver receiver) {

		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.activity.dismissDialogs();
	}
}
