/*
 * Handles the reply to a listing state change, and every path hides the progress layout. When the
 * server's status value is 0, it records the new state in the activity's sellStates at the listing
 * index and updates the shared title view. A non-zero value shows the server's message, while a
 * missing reply or a failed request shows a failure toast.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;

/**
 * Callback for state change operations
 */
class StateChangeCallback implements VikIntfCallback {

	final MyListingsActivity activity;
	private final int newState;
	private final int listingIndex;

	StateChangeCallback(MyListingsActivity activity, int newState,
			int listingIndex) {

		this.activity = activity;
		this.newState = newState;
		this.listingIndex = listingIndex;
	}

	@Override
	public void doing(int status, int value, Object tag) {

	}

	@Override
	public void finish(int status, Object rendering, Object tag) {
		UserInfoUpdate userinfo = (UserInfoUpdate) rendering;
		if (status == 0) {
			if (userinfo != null && userinfo.getStatus() != null) {
				if (userinfo.getStatus().getV() == 0) {
					activity.progressLayout.setVisibility(View.GONE);

					// State 0 stores 0 and sets the take-down title; any other state stores 1 and
					// sets the put-up title, so a requested state of 2 is recorded as 1.
					if (newState == 0) {
						activity.sellStates[listingIndex] = 0;

						MyListingsActivity.getTitleView().setText(
								"我要下架");
					} else {
						activity.sellStates[listingIndex] = 1;
						MyListingsActivity.getTitleView().setText(
								"我要上架");

					}

				} else {
					activity.progressLayout.setVisibility(View.GONE);

					AppUtils.showToastText(activity.activity, ""
							+ userinfo.getStatus().getS());
				}

			} else {
				activity.progressLayout.setVisibility(View.GONE);

				AppUtils.showToastText(activity.activity, "修改失败");
			}
		} else {
			// 网络访问失败
			activity.progressLayout.setVisibility(View.GONE);

			AppUtils.showToastText(activity.activity, "修改失败");
		}

	}
}
