/*
 * Confirm button of the delete dialog. When listing details exist and the broadcast supplied an
 * index other than -1, it shows progress and passes the selected listing's estate id to
 * scrollToPositionDelayed.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

/**
 * Click listener for delete confirmation
 */
class DeleteConfirmListener implements View.OnClickListener {

	final ListingsActionReceiver receiver;

	DeleteConfirmListener(ListingsActionReceiver receiver) {

		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		if (receiver.activity.purposeInfo != null
				&& receiver.activity.purposeInfo.getDetail() != null
				&& receiver.activity.purposeInfo.getDetail().size() != 0
				&& receiver.activity.pageIndex != -1) {

			receiver.activity.progressLayout.setVisibility(View.VISIBLE);
			receiver.activity
					.scrollToPositionDelayed(receiver.activity.purposeInfo
							.getDetail().get(receiver.activity.pageIndex)
							.getEstateId());
		}

	}
}
