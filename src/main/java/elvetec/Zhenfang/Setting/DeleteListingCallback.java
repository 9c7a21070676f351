/*
 * Handles the reply to a listing deletion. On status 0 with a server status value of 0, it hides
 * progress, drops the row from the adapter, broadcasts the listings-changed action, shows a
 * success toast and then discards the adapter. Any other server value hides progress and shows the
 * server's message. After any status-0 reply it refetches the user's listings through
 * UserPurposeInfoCache with a ReloadListingsCallback; a failed request only hides progress.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

/**
 * Callback for deleting a listing
 */
class DeleteListingCallback implements VikIntfCallback {

	private final int position;
	final DeleteListingRunnable owner;

	DeleteListingCallback(DeleteListingRunnable owner, int position) {

		this.owner = owner;
		this.position = position;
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

					owner.activity.progressLayout.setVisibility(View.GONE);
					owner.activity.listAdapter.removeItem(position);
					Intent intent = new Intent();
					intent.setAction("elvetec.Zhenfang.BC.ACT_IS_LISTINGSINTENT");
					MainService.getAppContext().sendBroadcast(intent);
					AppUtils.showToastText(owner.activity.activity, "删除成功");
					if (owner.activity.listAdapter != null) {
						owner.activity.listAdapter.clearItems();
						owner.activity.listAdapter = null;
					}

				} else {
					owner.activity.progressLayout.setVisibility(View.GONE);
					AppUtils.showToastText(owner.activity.activity, ""
							+ userinfo.getStatus().getS());
				}

			}
			UserPurposeInfoCache.fetch(owner.activity.userId,
					1, new ReloadListingsCallback(this));
		} else {
			owner.activity.progressLayout.setVisibility(View.GONE);

		}

	}
}
