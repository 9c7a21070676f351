package elvetec.Zhenfang.Setting;

import android.view.View;

/**
 * Click listener for state change confirmation
 */
class StateConfirmListener implements View.OnClickListener {

	final ListingsActionReceiver receiver;
	private final int state;

	StateConfirmListener(ListingsActionReceiver receiver, int state) {

		this.receiver = receiver;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		// Requires a non-empty detail list and a selected listing (pageIndex is -1 when the
		// broadcast named none). Its id and description are sent with the requested state.
		if (receiver.activity.purposeInfo != null
				&& receiver.activity.purposeInfo.getDetail() != null
				&& receiver.activity.purposeInfo.getDetail().size() > 0
				&& receiver.activity.pageIndex >= 0) {

			receiver.activity.submitListingEdit(
					receiver.activity.purposeInfo.getDetail()
							.get(receiver.activity.pageIndex).getEstateId(),
					state, receiver.activity.pageIndex,
					receiver.activity.purposeInfo.getDetail()
							.get(receiver.activity.pageIndex).getDesc());
			receiver.activity.progressLayout.setVisibility(View.VISIBLE);
		}

	}
}
