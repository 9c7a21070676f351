/*
 * Completes the refresh after a listing deletion. On status 0 it reloads purposeInfo from the
 * estate cache file for the current cid setting. On success or failure it then asks the activity
 * for a delayed refresh, reaching the activity through the delete callback chain.
 */
package elvetec.Zhenfang.Setting;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.account.UserState;

/**
 * Callback for reloading the listings after deletion
 */
class ReloadListingsCallback implements VikIntfCallback {

	final DeleteListingCallback parentCallback;

	ReloadListingsCallback(DeleteListingCallback parentCallback) {

		this.parentCallback = parentCallback;
	}

	@Override
	public void doing(int status, int value, Object tag) {

	}

	@Override
	public void finish(int status, Object rendering, Object tag) {

		if (status == 0) {
			parentCallback.owner.activity.purposeInfo
					.loadFromFile(UserPurposeInfoCache
							.getListPath(
									UserPurposeInfoCache.estatePathPrefix,
									UserState
											.getCidSetting()));
			parentCallback.owner.activity
					.refreshDelayed();

		} else {
			// 网络访问失败
			parentCallback.owner.activity
					.refreshDelayed();
		}

	}
}
