/*
 * Cancel button of the delete dialog raised by ListingsActionReceiver; clicking it only dismisses
 * the activity's dialogs.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

/**
 * Click listener for delete cancellation
 */
class DeleteCancelListener implements View.OnClickListener {

	final ListingsActionReceiver receiver;

	DeleteCancelListener(ListingsActionReceiver receiver) {

		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.activity.dismissDialogs();
	}
}
