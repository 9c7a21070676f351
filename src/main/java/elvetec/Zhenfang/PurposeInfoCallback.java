/*
 * Handles the reply to a purpose request for the MyIntention screen reached through
 * ItemDeleteCallback. A transport failure, or a success with status 0, reloads purposeInfo from
 * the cache file, hides both entry views and schedules a reload. Only the status-0 case also
 * broadcasts ACT_IS_LISTINGSINTENT through the app context. A success with a missing or nonzero
 * status does nothing.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class PurposeInfoCallback implements VikIntfCallback {
	final ItemDeleteCallback callback;

	PurposeInfoCallback(ItemDeleteCallback itemDeleteCallback) {
		callback = itemDeleteCallback;
	}

	@Override
	public void doing(int progress, int bytesTransferred, Object extraInfo) {
	}

	@Override
	public void finish(int result, Object intfResult, Object extraInfo) {
		if (result == 0) {
			UserPurposeInfo posPurposeInfo = (UserPurposeInfo) intfResult;
			if ((posPurposeInfo != null)
					&& (posPurposeInfo.getStatus() != null)
					&& (posPurposeInfo.getStatus().getV() == 0)) {
				// The cache path joins the purpose prefix with the current cid setting, so the
				// file read depends on that setting.
				callback.intention.purposeInfo.loadFromFile(UserPurposeInfoCache
						.getListPath(UserPurposeInfoCache.purposePathPrefix,
								UserState.getCidSetting()));
				callback.intention.intention1View.setVisibility(View.GONE);
				callback.intention.intention2View.setVisibility(View.GONE);
				callback.intention.scheduleReload();
				Intent intent = new Intent();
				intent.setAction("elvetec.Zhenfang.BC.ACT_IS_LISTINGSINTENT");
				MainService.getAppContext().sendBroadcast(intent);
			}
		} else {
			// On transport failure the same reload from the cache file runs, but without the
			// broadcast.
			callback.intention.purposeInfo.loadFromFile(UserPurposeInfoCache
					.getListPath(UserPurposeInfoCache.purposePathPrefix,
							UserState.getCidSetting()));
			callback.intention.intention1View.setVisibility(View.GONE);
			callback.intention.intention2View.setVisibility(View.GONE);
			callback.intention.scheduleReload();
		}
	}
}
