/*
 * Confirm button of the dialog opened by the delete-listings broadcast. It acts only when the
 * detail list is non-empty and pageIndex falls within its bounds. It then shows progress and
 * passes that listing's estate id to scrollToPositionDelayed.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

/**
 * Click listener for delete listing confirmation
 */
class DeleteListingConfirmListener implements View.OnClickListener {

	final ListingsActionReceiver receiver;

	DeleteListingConfirmListener(ListingsActionReceiver receiver) {

		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {

		if (receiver.activity.purposeInfo != null
				&& receiver.activity.purposeInfo.getDetail() != null
				&& receiver.activity.purposeInfo.getDetail().size() > 0
				&& receiver.activity.pageIndex >= 0
				&& receiver.activity.purposeInfo.getDetail().size() > receiver.activity.pageIndex) {

			receiver.activity.progressLayout.setVisibility(View.VISIBLE);
			receiver.activity
					.scrollToPositionDelayed(receiver.activity.purposeInfo
							.getDetail().get(receiver.activity.pageIndex)
							.getEstateId());
		}

	}
}
